/*
 * Abstract binding for photo_detail_fullscreen_layout that holds an ImageView close button and a
 * ViewPager as final fields. A subclass finds them and passes them to the protected constructor,
 * and inflate returns the binding DataBindingUtil creates for that layout.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/photo_detail_fullscreen_layout: the views the screens use. The full-screen photo viewer: pager and close button.
 * PhotoDetailFullscreenLayoutBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class FragmentPhotoViewerBinding extends DirectBindingBase {
    public final ImageView closeButton;
    public final ViewPager viewPager;

    protected FragmentPhotoViewerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView closeButton, ViewPager viewPager) {
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.viewPager = viewPager;
    }

    /**
     * root may be null; LayoutInflater then has no parent to take layout parameters from or to
     * attach to.
     */
    public static FragmentPhotoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.photo_detail_fullscreen_layout, root, attachToRoot);
    }
}
