/*
 * Concrete thumbnail binding: its id table tells the lookup which slot each view goes into, and
 * its constructor just forwards the overlay to the base class.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.co.jalmevel.emtgapp.R;

/**
 * The ThumbnailLayoutBinding that DataBinderMapperImpl builds for layout/thumbnail_layout: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class ThumbnailLayoutBindingImpl extends ThumbnailLayoutBinding {
    /**
     * The image gets slot 1 and the overlay slot 2; only the overlay reaches a field, through the
     * constructor.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.thumbnail_image, 1);
        viewsWithIds.put(R.id.thumbnail_overlay, 2);
    }

    public ThumbnailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, View overlay) {
        super(bindingComponent, root, overlay);
    }
}
