/*
 * Maps a LinearLayout root, a FrameLayout and an ImageView once, with no variables to bind. The
 * public constructor runs mapBindings and passes the array to the private one, which checks each
 * view's type by cast, clears the root tag, attaches to root and invalidates. After setup only
 * dirtyFlags changes: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings tests it under the binding's lock.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a LinearLayout root holding a FrameLayout and an ImageView; it takes no variables.
 */
public final class BlogHeaderSortCategoryListLayoutBinding extends PlainBindingBase {

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Slots 1 and 2; with the root in slot 0 this gives the count of 3 passed to mapBindings.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.sort_category_frame, 1);
        // For example, sort_category_image lands in slot 2, the last index a count of 3 allows.
        VIEWS_WITH_IDS.put(R.id.sort_category_image, 2);
    }

    /**
     * All bits set, so hasPendingBindings is true until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public BlogHeaderSortCategoryListLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Views are mapped before delegation, so the private constructor receives them already
        // found.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    // Takes the views that mapBindings found under root.
    private BlogHeaderSortCategoryListLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        final ImageView imageView = (ImageView) bindings[2];
        // Both children must have the cast types, or construction throws ClassCastException.
        final FrameLayout imageFrame = (FrameLayout) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Runs last, so the first rebind happens after setup.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound from data; the pass only clears the dirty state.
        synchronized (this) {
            // After this, hasPendingBindings is false until invalidateAll runs again.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when dirtyFlags is 0.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Requested after the lock is released, with the flag already set.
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

        return variableSet;
    }
}
