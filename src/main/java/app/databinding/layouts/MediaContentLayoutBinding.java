/*
 * Binds a media cell made of a root frame, an included thumbnail_layout, and two text views.
 * mapBindings fills a four-slot array from the include and id tables. The private constructor
 * casts the slots and registers the thumbnail binding as a child. The pending flag here is
 * upperFlags. Each override updates upperFlags under the lock and then forwards the same operation
 * to the thumbnail binding.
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
import androidx.lifecycle.LifecycleOwner;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public final class MediaContentLayoutBinding extends FrameLayoutBindingBase {
    
    public static final ViewDataBinding.IncludedLayouts includedBindings;
    public static final SparseIntArray viewIdMap;
    
    static {
        // Four slots, the same count given to mapBindings: root at 0, the thumbnail include at 1,
        // and two text views at 2 and 3.
        includedBindings = new ViewDataBinding.IncludedLayouts(4);
        includedBindings.setIncludes(
                0,
                new String[] {"thumbnail_layout"},
                new int[] {1},
                new int[] {R.layout.thumbnail_layout});
        // Slots 2 and 3 follow the include's slot 1; a new id needs slot 4 and a larger count in
        // both mapBindings and IncludedLayouts.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.thumbnail_group_name, 2);
        viewIdMap.put(R.id.titleTextView, 3);
    }
    
    // There are no "variable" (via <variable>) elements in this layout.
    public final ThumbnailLayoutBinding thumbnailBinding;
    /**
     * Plays the dirty-flag role under this name; non-zero means pending, and the constructor's
     * invalidateAll sets it to 1.
     */
    public long upperFlags = -1L;
    
    public MediaContentLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // mapBindings must be given the same slot count, 4, as the IncludedLayouts table, or slot
        // 3 would not fit in the array.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 4, includedBindings, viewIdMap));
    }
    
    // The views are mapped once and shared with the parent constructor.
    private MediaContentLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root,
                                 Object[] bindings) {
        // Slot 0 must be a FrameLayout, exposed as frameRoot.
        super(bc, root, (FrameLayout) bindings[0]);
        // Slot 2 comes from thumbnail_group_name and slot 3 from titleTextView; the local names do
        // not match those ids. Both casts throw if the slots hold other view types, and the
        // results stay in locals.
        final CustomTextView thumbnailGroupName = (CustomTextView) bindings[2];
        final CustomTextView thumbnailMemberName = (CustomTextView) bindings[3];
        // Clears the slot-0 tag once mapping is done; setRootTag below then stores this binding on
        // root.
        frameRoot.setTag(null);
        // Assigned before invalidateAll below, which dereferences it.
        thumbnailBinding = (ThumbnailLayoutBinding) bindings[1];
        setContainedBinding(thumbnailBinding);
        setRootTag(root);
        // Runs after the child is assigned and registered, so the parent and the thumbnail both
        // begin pending.
        invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            upperFlags = 0L; // No-op now.
        }
        // The own flag is cleared first, then the thumbnail include runs its pending bindings.
        ViewDataBinding.executeBindingsOn(thumbnailBinding);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (upperFlags != 0) return true;
        }
        // Pending work in the include also counts as pending here.
        if (thumbnailBinding.hasPendingBindings()) return true;
        // False only when upperFlags is 0 and the thumbnail reports no pending work.
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            upperFlags = 1L;
        }
        // The include is invalidated before requestRebind, so one scheduled pass covers both.
        thumbnailBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included thumbnail shares this binding's lifecycle owner.
        thumbnailBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true; // There are no variables with override-able properties in this layout.
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field change marks this binding or the thumbnail dirty.
        return false;
    }
    
}
