/*
 * Binds a right-side link row built from the same two view ids as the left-side row. It takes no
 * views in its constructor and forwards the component, root and field count to PlainBindingBase.
 * The class keeps a single dirtyFlags value, updated under the instance lock: invalidateAll raises
 * it and requests a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Another one for two views.
 *
 */
public final class MenuListLinkItemRightLayoutBinding extends PlainBindingBase {
    
    /**
     * Slots 1 and 2 for the two views. The constructor does not read this map.
     */
    public static final SparseIntArray viewIdMap;
    
    static {
        // Uses the same ids and slots as the left-side row's table; a new view would need slot 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.twoView_first, 1);
        viewIdMap.put(R.id.twoView_second, 2);
    }

    // The same table, under the name DataBinderMapperImpl reads.
    public static final SparseIntArray viewsWithIds = viewIdMap;
    
    /**
     * Starts at 0 and only invalidateAll sets it to 1.
     */
    public long dirtyFlags;
    
    /**
     * Performs no lookup and no invalidation, so the binding starts with nothing pending.
     */
    public MenuListLinkItemRightLayoutBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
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
        // Runs outside the lock, after dirtyFlags already reads 1.
        requestRebind();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true; // There are no override-able variables in this layout.
    }
    
    /**
     * Returning false means field changes never schedule a rebind, whatever localFieldCount was
     * passed.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
}
