package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/photo_content_secondary_layout. A photo cell with one row of three thumbnails.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class PhotoContentSecondaryLayoutBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;
    public static final ViewDataBinding.IncludedLayouts includes;

    static {
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(3, new String[] {"photo_thumbnail_layout", "photo_thumbnail_layout", "photo_thumbnail_layout"},
                new int[] {4, 5, 6},
                new int[] {R.layout.photo_thumbnail_layout, R.layout.photo_thumbnail_layout, R.layout.photo_thumbnail_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.photo_secondary_title, 7);
        viewsWithIds.put(R.id.photo_secondary_date, 8);
        viewsWithIds.put(R.id.photo_secondary_count, 9);
    }

    public final FrameLayout rootLayout;
    public final LinearLayout photoRow;
    public final PhotoThumbnailLayoutBinding firstPhoto;
    public final PhotoThumbnailLayoutBinding secondPhoto;
    public final PhotoThumbnailLayoutBinding thirdPhoto;
    public long dirtyFlags = -1L;

    public PhotoContentSecondaryLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 10, includes, viewsWithIds));
    }

    private PhotoContentSecondaryLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        rootLayout = (FrameLayout) bindings[0];
        photoRow = (LinearLayout) bindings[3];
        ((FrameLayout) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        firstPhoto = (PhotoThumbnailLayoutBinding) bindings[4];
        setContainedBinding(firstPhoto);
        secondPhoto = (PhotoThumbnailLayoutBinding) bindings[5];
        setContainedBinding(secondPhoto);
        thirdPhoto = (PhotoThumbnailLayoutBinding) bindings[6];
        setContainedBinding(thirdPhoto);
        setRootTag(root);
        invalidateAll();
    }

    public static PhotoContentSecondaryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.photo_content_secondary_layout, root, attachToRoot);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
