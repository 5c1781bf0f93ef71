/*
 * Binds the normal photo detail cell: inflate goes through DataBindingUtil for
 * photo_detail_normal_content_layout, and the constructor keeps only the root RelativeLayout.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/photo_detail_normal_content_layout. A photo detail cell: one image.
 * DataBinderMapperImpl finds the views (by id in viewsWithIds or by binding_N tag) and hands them in.
 */
public class PhotoDetailNormalContentLayoutBinding extends DirectBindingBase {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The image view takes slot 1, but the constructor receives and keeps only the root
        // layout.
        viewsWithIds.put(R.id.photo_detail_normal_image, 1);
    }

    public final RelativeLayout rootLayout;

    public PhotoDetailNormalContentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, RelativeLayout rootLayout) {
        // Zero local fields: nothing observable is tracked, and this constructor does not call
        // invalidateAll.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

    public static PhotoDetailNormalContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, the inflated view is added to root; root may
        // be null.
        return DataBindingUtil.inflate(inflater, R.layout.photo_detail_normal_content_layout, root, attachToRoot);
    }
}
