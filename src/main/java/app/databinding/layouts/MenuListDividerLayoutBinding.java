/*
 * Binds a divider row that has no views or variables of its own. The constructor forwards the
 * binding component, root and field count to PlainBindingBase. The only state is dirtyFlags:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it, all under the instance lock.
 */
package app.databinding.layouts;

import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding with no views or variables of its own. localFieldCount comes from the caller.
 */
public final class MenuListDividerLayoutBinding extends PlainBindingBase {
    
    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll sets it to 1.
     */
    public long dirtyFlags;
    
    public MenuListDividerLayoutBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        // localFieldCount is forwarded unchanged to PlainBindingBase; this class has no bound
        // fields whatever the count.
        super(bindingComponent, root, localFieldCount);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L; // No-op now.
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Called after the lock is released, once the flag already reads 1.
        requestRebind();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true; // There are no override-able variables in this layout.
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a field change never schedules a rebind, whatever localFieldCount
        // was passed.
        return false;
    }
    
}
