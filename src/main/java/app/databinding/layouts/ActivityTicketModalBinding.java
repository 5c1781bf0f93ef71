/*
 * Binds a layout with a single FrameLayout container passed in by the caller, and no variables.
 * dirtyFlags is the only state: invalidateAll sets it and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports it, each under this binding's lock.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * A simple FrameLayout contains just a container.
 *
 */
public final class ActivityTicketModalBinding extends FrameLayoutBindingParent {
    
    /**
     * Starts at 0 and the constructor does not invalidate, so nothing is pending until
     * invalidateAll runs.
     */
    public long dirtyFlags;
    
    /**
     * Maps nothing itself; the caller supplies the container already found, and it goes straight
     * to the parent.
     */
    public ActivityTicketModalBinding(@Nullable DataBindingComponent bc, @NonNull View root,
                                   @NonNull FrameLayout frameLayout) {
        super(bc, root, frameLayout);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // hasPendingBindings is false from here until the next invalidateAll.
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
            // Set before requestRebind, so the scheduled pass finds work pending.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true; // There are no override-able variables in this layout.
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change marks this binding dirty.
        return false;
    }
    
}
