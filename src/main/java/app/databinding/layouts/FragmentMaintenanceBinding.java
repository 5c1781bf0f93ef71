package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import jp.co.jalmevel.emtgapp.R;

/**
 * The MaintenanceBinding that DataBinderMapperImpl builds for layout/fragment_maintenance: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class FragmentMaintenanceBinding extends MaintenanceBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.maintenance_image, 1);
    }

    public long dirtyFlags = -1L;

    public FragmentMaintenanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView arg0) {
        super(bindingComponent, root, arg0);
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

    // Public, so that the app's DataBinderMapperImpl can attach the binding to its root.
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
