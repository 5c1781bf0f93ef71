/*
 * Binds a banner whose views are identified but never bound to data. The constructor passes the
 * root RelativeLayout and the bottom background view to RelativeBaseBinding. All remaining logic
 * tracks one pending flag: invalidateAll raises it and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports it, each under the instance lock.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * A relative layout with only identified views.
 *
 */
public final class HomeNextLiveBannerContentLayoutBinding extends RelativeBaseBinding {
    
    /**
     * Maps view ids to slots 1 to 7 of a mapped-bindings array; slot 0 is the root. The
     * constructor takes its views directly and does not read this map.
     */
    public static final SparseIntArray viewIdMap;
    
    static {
        // Slot numbers 1 to 7 are each used once; a new id needs slot 8 to avoid overlapping an
        // existing entry.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.barrier, 1);
        viewIdMap.put(R.id.guideTop, 2);
        viewIdMap.put(R.id.guideH, 3);
        viewIdMap.put(R.id.guideV, 4);
        viewIdMap.put(R.id.bgMain, 5);
        viewIdMap.put(R.id.bgSub, 6);
        viewIdMap.put(R.id.bgBottom, 7);
    }

    // The same table, under the name DataBinderMapperImpl reads.
    public static final SparseIntArray viewsWithIds = viewIdMap;
    
    /**
     * Starts at 0 and the constructor never calls invalidateAll, so nothing is pending until
     * invalidateAll sets it to 1.
     */
    public long dirtyFlags;
    
    public HomeNextLiveBannerContentLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root,
                                    @NonNull RelativeLayout relativeLayout,
                                    @NonNull View bgBottom) {
        // Only relativeLayout and bgBottom reach the parent. The other six ids in the table have
        // no fields in this class.
        super(bc, root, relativeLayout, bgBottom);
    }
    
    @Override
    public final void executeBindings() {
        // The flag is only read or written under this binding's own lock.
        synchronized (this) {
            dirtyFlags = 0L; // No-op now.
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending.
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
            dirtyFlags = 1L;
        }
        // requestRebind runs after the synchronized block ends, so the lock is not held while the
        // rebind is scheduled.
        requestRebind();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true; // There are no override-able variables in this layout.
    }
    
}
