/*
 * Binds a vertical home list that includes home_show_icon_content_layout twice. mapBindings fills
 * a three-slot array with no id table. The private constructor casts the two include slots to
 * RelativeLayoutBindingBase and registers both as children. Every lifecycle call then handles this
 * binding's own dirtyFlags first and passes the same call to the first and second includes in
 * order.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class HomeVerticalContentLayoutBinding extends LinearLayoutBindingBase {
    
    public static final ViewDataBinding.IncludedLayouts includedBindings;
    
    static {
        // Three slots: the root at 0 and the same layout included twice, at 1 and 2. Index 0
        // places both includes under the root.
        includedBindings = new ViewDataBinding.IncludedLayouts(3);
        includedBindings.setIncludes(
                0,
                new String[] {"home_show_icon_content_layout",
                        "home_show_icon_content_layout"},
                new int[] {1, 2},
                new int[] {R.layout.home_show_icon_content_layout,
                        R.layout.home_show_icon_content_layout});
    }
    
    // There are no "variable" (via <variable>) elements in this layout.
    public final RelativeLayoutBindingBase firstIncluded;
    public final RelativeLayoutBindingBase secondIncluded;
    /**
     * Begins at -1, which counts as pending. The constructor's invalidateAll sets it to 1, and
     * only executeBindings brings it to 0.
     */
    public long dirtyFlags = -1L;
    
    public HomeVerticalContentLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // No id map is passed because the only views needing slots are the two includes.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 3, includedBindings, null));
    }
    
    // The views are mapped once and shared with the parent constructor.
    private HomeVerticalContentLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root,
                                Object[] bindings) {
        // Slot 0 must be a LinearLayout, or the cast throws.
        super(bc, root, (LinearLayout) bindings[0]);
        // Casts slot 0 again for a local handle; it is the same object already passed to super.
        final LinearLayout verticalContentRoot = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root LinearLayout before setRootTag records
        // this binding.
        verticalContentRoot.setTag(null);
        // The included layout's binding must extend RelativeLayoutBindingBase, or this cast
        // throws.
        firstIncluded = (RelativeLayoutBindingBase) bindings[1];
        setContainedBinding(firstIncluded);
        // Slot 2 holds a separate binding from slot 1, though both are inflated from the same
        // layout.
        secondIncluded = (RelativeLayoutBindingBase) bindings[2];
        // Both children are assigned and registered before invalidateAll, which dereferences them.
        setContainedBinding(secondIncluded);
        setRootTag(root);
        // Called only after both children are set and registered. A call before that would
        // dereference null fields.
        invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L; // No-op now.
        }
        // The own flag is cleared first, then each include runs in slot order.
        ViewDataBinding.executeBindingsOn(firstIncluded);
        // Both includes run even if only one has pending work; executeBindingsOn is relied on to
        // skip a child with nothing to do.
        ViewDataBinding.executeBindingsOn(secondIncluded);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        // Returns true as soon as either include still has work.
        if (firstIncluded.hasPendingBindings()) return true;
        if (secondIncluded.hasPendingBindings()) return true;
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Both includes are invalidated before the single requestRebind.
        firstIncluded.invalidateAll();
        secondIncluded.invalidateAll();
        // A single rebind request covers this binding and both includes, because their flags were
        // raised first.
        requestRebind();
    }
    
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes follow the same lifecycle owner as this binding.
        firstIncluded.setLifecycleOwner(lifecycleOwner);
        // Both children are given the same owner as this binding, in slot order.
        secondIncluded.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true; // There are no override-able variables in this layout.
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so field changes never mark this binding dirty.
        return false;
    }
    
}
