package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
/**
 * Passes localFieldCount straight through, so each subclass chooses how many observable fields are
 * tracked.
 */
public abstract class DirectBindingBase extends ViewDataBinding {
    
    public DirectBindingBase(@Nullable Object bindingComponent, @NonNull View root,
                             int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    
    // The binding block of the layouts without variables or observable fields: nothing to bind,
    // only the dirty flags. Subclasses with real bindings override it.
    public long dirtyFlags = -1L;
    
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
    
    /**
     * ViewDataBinding's view mapping, open to DataBinderMapperImpl, which builds the bindings from
     * the views it finds.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                       IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
