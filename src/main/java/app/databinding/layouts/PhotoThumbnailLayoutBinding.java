/*
 * Binds one photo thumbnail: a table placing the imageView id in slot 1, a constructor that hands
 * off to PhotoInfoBinding, and inflate for photo_thumbnail_layout through DataBindingUtil.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/photo_thumbnail_layout. One photo thumbnail.
 * DataBinderMapperImpl finds the views (by id in viewsWithIds or by binding_N tag) and hands them in.
 */
public class PhotoThumbnailLayoutBinding extends PhotoInfoBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The same imageView id that PhotoDetailFullscreenContentBinding maps, also to slot 1.
        viewsWithIds.put(R.id.imageView, 1);
    }

    public PhotoThumbnailLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount) {
        // Passes 0 to PhotoInfoBinding whatever localFieldCount is given.
        super(bindingComponent, root, 0);
    }

    public static PhotoThumbnailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is cast to this type, so a different binding for the layout throws
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.photo_thumbnail_layout, root, attachToRoot);
    }
}
