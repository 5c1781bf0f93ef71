/*
 * Supplies the concrete binding for the full-screen photo page: a table placing the photo view in
 * slot 1 and the description in slot 2, and a constructor that hands both views to
 * PhotoPageFragmentBinding, which stores them as final fields.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.github.chrisbanes.photoview.PhotoView;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * The PhotoPageFragmentBinding that DataBinderMapperImpl builds for layout/photo_detail_fullscreen_content: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class PhotoDetailFullscreenContentBinding extends PhotoPageFragmentBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.imageView, 1);
        viewsWithIds.put(R.id.photo_page_description, 2);
    }

    /**
     * The arguments come description first and photo second, the reverse of their slot order.
     */
    public PhotoDetailFullscreenContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, CustomTextView descriptionText, PhotoView photoView) {
        super(bindingComponent, root, descriptionText, photoView);
    }
}
