/*
 * Binds a frame layout that has no views or variables beyond the root frame held by
 * FrameLayoutBindingBase. Its only state is dirtyFlags. invalidateAll raises the flag and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reads it, all under the same
 * instance lock.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class HomeSampleContentLayoutBinding extends FrameLayoutBindingBase {
    
    /**
     * Starts at 0 and the constructor does not invalidate, so hasPendingBindings stays false until
     * invalidateAll runs.
     */
    public long dirtyFlags;
    
    public HomeSampleContentLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root,
                                  @NonNull FrameLayout frameLayout) {
        // No view lookup happens here; the caller supplies frameLayout already found.
        super(bc, root, frameLayout);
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
            // Reads the flag under the same lock that invalidateAll and executeBindings write it
            // under, so the answer matches their latest completed update.
            if (dirtyFlags != 0) return true;
        }
        return false;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false; // There are no condition-using variables in this layout.
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so the scheduled pass finds work pending.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true; // There are no variables with override-able properties in this layout.
    }
    
}
