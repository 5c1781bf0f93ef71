/*
 * Holds the full-screen photo page's description text and PhotoView as final fields that the
 * constructor sets once. inflate asks DataBindingUtil for photo_detail_fullscreen_content and
 * returns the binding built for it, cast to this type.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.github.chrisbanes.photoview.PhotoView;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding for layout/photo_detail_fullscreen_content: the views the screens use. One full-screen photo page: zoomable photo and its description.
 * PhotoDetailFullscreenContentBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class PhotoPageFragmentBinding extends DirectBindingBase {
    public final CustomTextView descriptionText;
    public final PhotoView photoView;

    protected PhotoPageFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, CustomTextView descriptionText, PhotoView photoView) {
        // Zero local fields: no observable data is tracked, so the two views are the whole state.
        super(bindingComponent, root, 0);
        this.descriptionText = descriptionText;
        this.photoView = photoView;
    }

    public static PhotoPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result is cast to PhotoPageFragmentBinding, so a binding of another type for
        // this layout throws ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.photo_detail_fullscreen_content, root, attachToRoot);
    }
}
