package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/photo_detail_fullscreen_layout. The full-screen photo viewer: pager and close button.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class FragmentPhotoViewerBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.photo_viewer_pager, 1);
        viewsWithIds.put(R.id.photo_viewer_close, 2);
    }

    public final ViewPager viewPager;
    public final ImageView closeButton;
    public long dirtyFlags = -1L;

    public FragmentPhotoViewerBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 3, null, viewsWithIds));
    }

    private FragmentPhotoViewerBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        viewPager = (ViewPager) bindings[1];
        closeButton = (ImageView) bindings[2];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentPhotoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.photo_detail_fullscreen_layout, root, attachToRoot);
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
