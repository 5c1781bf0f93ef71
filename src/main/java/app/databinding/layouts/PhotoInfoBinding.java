/*
 * Abstract base for the thumbnail bindings that the photo cells keep as firstPhoto, secondPhoto
 * and thirdPhoto; it adds no state and passes its three arguments straight to DirectBindingBase.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A photo thumbnail as the photo cells include it (layout/photo_thumbnail_layout);
 * PhotoThumbnailLayoutBinding is the binding DataBinderMapperImpl builds for it.
 */
public abstract class PhotoInfoBinding extends DirectBindingBase {

    protected PhotoInfoBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
