/*
 * Binds the main menu item layout without pushing any data into its views; ContainerBaseBinding
 * holds the views, and the four views named by id are mapped to slots 1 to 4. The class's own
 * state is dirtyFlags, which it reads and writes under the object's lock. invalidateAll sets it to
 * 1 and then asks for a rebind, executeBindings clears it, and hasPendingBindings reports true
 * only between those two calls.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class MenuListMainItemViewBinding extends ContainerBaseBinding {

    /**
     * Keys are view resource ids and values are the slots the found views are stored under; the
     * static block below fills it once.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.menu_main_item_image, 1);
        VIEWS_WITH_IDS.put(R.id.menu_main_item_title, 2);
        VIEWS_WITH_IDS.put(R.id.menu_main_item_icon, 3);
        VIEWS_WITH_IDS.put(R.id.menu_main_item_subtitle, 4);
    }

    // The same table, under the name DataBinderMapperImpl reads.
    public static final SparseIntArray viewsWithIds = VIEWS_WITH_IDS;

    /**
     * 1 marks a full invalidation; 0 means nothing is pending.
     */
    public long dirtyFlags;

    /**
     * Passes everything on to ContainerBaseBinding; this constructor does not call invalidateAll
     * itself.
     */
    public MenuListMainItemViewBinding(DataBindingComponent bindingComponent, View root, FrameLayout rootLayout) {
        super(bindingComponent, root, rootLayout);
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound from data; the pass only clears the dirty state.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Read under the same lock as the writes, so the 64-bit value is seen whole.
        synchronized (this) {
            // Example: after invalidateAll the value is 1, so this returns true; after a following
            // executeBindings it is 0, so it returns false.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Always 1, whatever the earlier value, so several calls before a rebind leave the
            // same state.
            this.dirtyFlags = 1L;
        }
        // Scheduled after the flag is set, so the rebind sees it.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed; every change report is ignored.
        switch (localFieldId) {
            case 0: {
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any variable id is reported as set, and the value is not kept.
        boolean variableSet = true;

        // True for every id, even one this layout has no use for.
        return variableSet;
    }
}
