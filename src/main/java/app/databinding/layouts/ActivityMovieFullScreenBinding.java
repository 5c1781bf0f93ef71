/*
 * Binds a layout whose FrameLayout root holds one FrameLayout, content_frame, and has no
 * variables. The constructor maps the views through the id table, clears the root tag, attaches
 * the binding to root and invalidates it. dirtyFlags is the only state: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports it, each under the
 * binding's own lock.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A simple container for the child views.
 *
 */
public final class ActivityMovieFullScreenBinding extends DirectBindingBase {
    
    public static final SparseIntArray viewIdMap;
    
    static {
        viewIdMap = new SparseIntArray();
        // content_frame goes to slot 1, and slot 0 is left for the root.
        viewIdMap.put(R.id.content_frame, 1);
    }
    
    /**
     * -1 is non-zero, so this counts as pending; the constructor's invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1L;
    
    public ActivityMovieFullScreenBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // super needs no mapped view here, so mapping can follow it without a delegating
        // constructor.
        super(bc, root, 0);
        // Two slots: the root at 0 and content_frame at 1.
        final Object[] bindings = ViewDataBinding.mapBindings(bc, root, 2, null, viewIdMap);
        // Throws ClassCastException if content_frame is not a FrameLayout.
        final FrameLayout contentFrame = (FrameLayout) bindings[1];
        // The root must be a FrameLayout, or the cast throws.
        final FrameLayout movieFullScreenRoot = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        movieFullScreenRoot.setTag(null);
        
        setRootTag(root);
        invalidateAll();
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
        // Called after the lock is released, so the rebind is scheduled without holding this
        // binding's lock.
        requestRebind();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true; // There are no override-able variables in this layout.
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no field change ever marks this binding dirty.
        return false;
    }
    
}
