/*
 * Supplies the concrete binding for the full-screen photo viewer: a table placing the ViewPager in
 * slot 1 and the close button in slot 2, and a constructor that passes both on to
 * FragmentPhotoViewerBinding.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import jp.co.jalmevel.emtgapp.R;

/**
 * The FragmentPhotoViewerBinding that DataBinderMapperImpl builds for layout/photo_detail_fullscreen_layout: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class PhotoDetailFullscreenLayoutBinding extends FragmentPhotoViewerBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.photo_viewer_pager, 1);
        viewsWithIds.put(R.id.photo_viewer_close, 2);
    }

    /**
     * The close button comes first and the pager second, the reverse of their slot order.
     */
    public PhotoDetailFullscreenLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView closeButton, ViewPager viewPager) {
        super(bindingComponent, root, closeButton, viewPager);
    }
}
