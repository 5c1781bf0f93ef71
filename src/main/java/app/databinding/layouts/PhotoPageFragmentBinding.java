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
import androidx.databinding.ViewDataBinding;
import com.github.chrisbanes.photoview.PhotoView;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding for layout/photo_detail_fullscreen_content. One full-screen photo page: zoomable photo and its description.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class PhotoPageFragmentBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.photo_page_view, 1);
        viewsWithIds.put(R.id.photo_page_description, 2);
    }

    public final PhotoView photoView;
    public final CustomTextView descriptionText;
    public long dirtyFlags = -1L;

    public PhotoPageFragmentBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 3, null, viewsWithIds));
    }

    private PhotoPageFragmentBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        photoView = (PhotoView) bindings[1];
        descriptionText = (CustomTextView) bindings[2];
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static PhotoPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.photo_detail_fullscreen_content, root, attachToRoot);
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
