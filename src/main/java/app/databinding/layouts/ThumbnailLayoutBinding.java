/*
 * Abstract binding for the shared thumbnail layout that exposes only the overlay view.
 * ThumbnailLayoutBindingImpl passes the looked-up overlay to the protected constructor, and
 * inflate returns that implementation through this type.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/thumbnail_layout: the views the screens use. A thumbnail image with an overlay, included by the content cells.
 * ThumbnailLayoutBindingImpl is the implementation DataBinderMapperImpl builds.
 */
public abstract class ThumbnailLayoutBinding extends DirectBindingBase {
    /**
     * Kept as a plain View, so callers can change generic properties such as visibility but need a
     * cast for anything more specific.
     */
    public final View overlay;

    protected ThumbnailLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, View overlay) {
        super(bindingComponent, root, 0);
        this.overlay = overlay;
    }

    public static ThumbnailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.thumbnail_layout, root, attachToRoot);
    }
}
