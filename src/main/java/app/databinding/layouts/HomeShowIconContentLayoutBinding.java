/*
 * Binds a home cell that includes thumbnail_layout and holds a player view and an icon view. The
 * public constructor maps the view tree once through mapBindings, using the include table and id
 * table built in the static block. It then hands the resulting array to a private constructor that
 * casts each slot. The include's binding is registered as a child. Every invalidate, execute,
 * pending check and lifecycle owner change then handles this binding's own flag first and passes
 * the same call on to the child.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.jalmevel.emtgapp.views.custom.HomeItemIconView;

public final class HomeShowIconContentLayoutBinding extends RelativeLayoutBindingBase {
    
    public static final ViewDataBinding.IncludedLayouts includedBindings;
    public static final SparseIntArray viewIdMap;
    
    static {
        // Four slots, the same count given to mapBindings. Index 0 places the include under the
        // root, and its binding lands in slot 1.
        includedBindings = new ViewDataBinding.IncludedLayouts(4);
        includedBindings.setIncludes(
                0,
                new String[] {"thumbnail_layout"},
                new int[] {1},
                new int[] {R.layout.thumbnail_layout});
        viewIdMap = new SparseIntArray();
        // Id slots 2 and 3 must not collide with the include's slot 1.
        viewIdMap.put(R.id.home_item_player_view, 2);
        viewIdMap.put(R.id.home_item_icon_view, 3);
    }
    
    // There are no "variable" (via <variable>) elements in this layout.
    public final ThumbnailLayoutBinding thumbnailBinding;
    /**
     * Starts at -1, so it already counts as pending. The constructor's invalidateAll then sets it
     * to 1, which stays pending until executeBindings sets it to 0.
     */
    public long dirtyFlags = -1L;
    
    public HomeShowIconContentLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // mapBindings runs before this object exists, so its four-slot array can be passed to
        // super and then read again in the private constructor.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 4, includedBindings, viewIdMap));
    }
    
    // The views are mapped once and shared with the parent constructor.
    private HomeShowIconContentLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root,
                                  Object[] bindings) {
        // Slot 0 is the root and must be a RelativeLayout, or the cast throws.
        super(bc, root, (RelativeLayout) bindings[0]);
        // The casts throw ClassCastException if slot 2 or 3 holds a different view type. The
        // results are kept only in locals, so no field exposes the player or icon view.
        final StyledPlayerView homeItemPlayerView = (StyledPlayerView) bindings[2];
        final HomeItemIconView homeItemIconView = (HomeItemIconView) bindings[3];
        // Clears the tag on the slot-0 view once mapping has read it. setRootTag below then
        // records this binding on root.
        relativeRoot.setTag(null);
        // Assigned before invalidateAll below, which dereferences it.
        thumbnailBinding = (ThumbnailLayoutBinding) bindings[1];
        // Registers the include as a child of this binding.
        setContainedBinding(thumbnailBinding);
        setRootTag(root);
        // Runs last, after thumbnailBinding is assigned and registered, so this binding and its
        // include both start out pending.
        invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L; // No-op now.
        }
        // The own flag is cleared first, then the included layout runs its pending bindings.
        ViewDataBinding.executeBindingsOn(thumbnailBinding);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        // The own flag is checked under the lock and the child's outside it. Pending work in the
        // include also counts.
        if (thumbnailBinding.hasPendingBindings()) return true;
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // The include is invalidated before requestRebind, so one scheduled pass covers both.
        thumbnailBinding.invalidateAll();
        // One rebind request after both flags are raised; the scheduled pass reaches the include
        // through executeBindings.
        requestRebind();
    }
    
    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include observes under the same lifecycle owner as this binding.
        thumbnailBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true; // There are no override-able variables in this layout.
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field ever marks this binding or its include dirty.
        return false;
    }
    
}
