/*
 * Binds a pager screen whose root LinearLayout holds a RelativeLayout that hosts an included home
 * header, plus a ViewPager2 that is found by id. The public constructor lets mapBindings fill four
 * view slots. The private constructor puts slots 2 and 3 into the base fields, links the header,
 * tags the root and invalidates everything. One dirtyFlags word, guarded by the object's lock,
 * records pending work. Each of invalidateAll, executeBindings, hasPendingBindings and
 * setLifecycleOwner acts on this binding and then passes the call on to the header binding.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

public final class HomePagerBinding extends PagerBaseBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // There are four slots, 0 to 3; setIncludes marks slot 1 as the host of the
        // home_header_layout include, whose binding lands in slot 2.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(4);
        INCLUDED_LAYOUTS.setIncludes(1, new String[] {"home_header_layout"}, new int[] {2}, new int[] {R.layout.home_header_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        // The pager is found by id and stored in slot 3.
        VIEWS_WITH_IDS.put(R.id.home_pager, 3);
    }

    /**
     * Starting at -1, with every bit set, the binding reads as pending until the constructor's
     * invalidateAll replaces the value with 2.
     */
    public long dirtyFlags = -1L;

    public HomePagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    // Takes the views that mapBindings found under root.
    private HomePagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts must match the layout: a different view type in slot 2 or 3 throws
        // ClassCastException here.
        super(bindingComponent, root, (HomeHeaderBinding) bindings[2], (ViewPager2) bindings[3]);
        setContainedBinding(this.homeHeader);
        ((LinearLayout) bindings[0]).setTag(null);
        ((RelativeLayout) bindings[1]).setTag(null);
        setRootTag(root);
        // Called last, because invalidateAll uses homeHeader, which the super call has only just
        // set.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Run pending bindings of the included layout.
        ViewDataBinding.executeBindingsOn(this.homeHeader);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.homeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        // Invalidate the included layout too.
        this.homeHeader.invalidateAll();

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Field id 0 stands for a change of all properties.
                if (fieldId == 0) {
                    synchronized (this) {
                        // ORing keeps the other bits, so a word of 2 becomes 3.
                        this.dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Pass the lifecycle owner on to the included layout.
        this.homeHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;

        return variableSet;
    }
}
