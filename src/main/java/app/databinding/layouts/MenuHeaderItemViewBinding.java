/*
 * Binds a menu header row made of a host view and a title text view. Both views are passed
 * straight to ViewTextBindingBase. The class adds only a pending flag: invalidateAll sets it to 1
 * and requests a rebind, executeBindings clears it to 0, and hasPendingBindings reports whether it
 * is non-zero. Every access takes the instance lock.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.widget.RelativeLayout;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public final class MenuHeaderItemViewBinding extends ViewTextBindingBase {
    
    /**
     * Slots 1 and 2 for the placeholder and title ids. The constructor takes those views directly
     * and does not read this map.
     */
    public static final SparseIntArray viewIdMap;
    
    static {
        // Two entries with distinct slots 1 and 2; a third view would need slot 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.placeholder_view, 1);
        viewIdMap.put(R.id.titleTextView, 2);
    }

    // The same table, under the name DataBinderMapperImpl reads.
    public static final SparseIntArray viewsWithIds = viewIdMap;
    
    /**
     * Starts at 0 and the constructor does not call invalidateAll, so nothing is pending at first.
     */
    public long dirtyFlags;
    
    public MenuHeaderItemViewBinding(@Nullable DataBindingComponent bc, @NonNull View root,
                               @NonNull View hostView, @NonNull CustomTextView titleView) {
        // hostView and titleView are supplied already found, and no invalidateAll runs here. A
        // fresh instance therefore reports no pending bindings.
        super(bc, root, hostView, titleView);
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
            // Non-zero means pending; only invalidateAll makes it so.
            if (dirtyFlags != 0) return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind, so the scheduled pass sees pending work.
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
        // Always false, so changes to observed fields never set dirtyFlags.
        return false;
    }
    
}
