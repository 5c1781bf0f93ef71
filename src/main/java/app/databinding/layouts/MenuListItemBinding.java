/*
 * Binds a menu list item that includes the menu_list_main_item_view layout once. The caller builds
 * that included binding and hands it to the constructor, which passes it on to
 * MenuListItemBaseBinding. Pending work is a dirtyFlags word that is read and written under the
 * object's lock. Each of invalidateAll, executeBindings, hasPendingBindings and setLifecycleOwner
 * handles this binding first and then the included contentBinding.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.widget.LinearLayout;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class MenuListItemBinding extends MenuListItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;

    static {
        // Sized for slots 0 to 2; the include sits in slot 1, and its binding occupies slot 2.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(3);
        INCLUDED_LAYOUTS.setIncludes(1, new String[]{"menu_list_main_item_view"}, new int[]{2}, new int[]{R.layout.menu_list_main_item_view});
    }

    // The same table, under the name DataBinderMapperImpl reads.
    public static final ViewDataBinding.IncludedLayouts includes = INCLUDED_LAYOUTS;

    /**
     * Defaults to 0: nothing marks this binding as pending at construction, so it becomes dirty
     * only through invalidateAll or onFieldChange.
     */
    public long dirtyFlags;

    public MenuListItemBinding(DataBindingComponent bindingComponent, View root, ContainerBaseBinding contentBinding) {
        super(bindingComponent, root, contentBinding);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Run pending bindings of the included layout.
        ViewDataBinding.executeBindingsOn(this.contentBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work when the included binding has some.
        if (this.contentBinding.hasPendingBindings()) {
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
        this.contentBinding.invalidateAll();

        // requestRebind schedules executeBindings, which clears the flags and then runs the
        // included binding.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Field id 0 stands for a change of all properties.
                if (fieldId == 0) {
                    synchronized (this) {
                        // For example, a word of 0 becomes 1, and a word of 2 becomes 3.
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
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;

        return variableSet;
    }
}
