/*
 * Binds a FrameLayout item that includes a thumbnail layout and shows a CustomTextView title, with
 * no variables. The public constructor maps all views once and hands the array to a private one,
 * which casts the slots, registers the included binding and invalidates. Every pass here also
 * reaches the include: invalidateAll, executeBindings, hasPendingBindings and setLifecycleOwner
 * act on this binding and then on thumbnailBinding.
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

/**
 * A text description and a thumbnail base view.
 * This variation is with a FrameLayout container.
 *
 */
public final class BlogContentHeaderLayoutBinding extends FrameLayoutBindingBase {
    
    /**
     * Tells mapBindings which include sits under which parent, along with its slot and its layout.
     */
    public static final ViewDataBinding.IncludedLayouts includedBindings;
    public static final SparseIntArray viewIdMap;
    
    static {
        // Three slots, the same count given to mapBindings: root at 0, the thumbnail include at 1,
        // thumbnail_title at 2.
        includedBindings = new ViewDataBinding.IncludedLayouts(3);
        // Under slot 0, the include tagged thumbnail_layout goes to slot 1 and is built from the
        // thumbnail layout.
        includedBindings.setIncludes(
                0,
                new String[] {"thumbnail_layout"},
                new int[] {1},
                new int[] {R.layout.thumbnail_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.thumbnail_title, 2);
    }
    
    // There are no "variable" (via <variable>) elements in this layout.
    public final ThumbnailLayoutBinding thumbnailBinding;
    /**
     * Non-zero means pending; the constructor's invalidateAll replaces it with 1.
     */
    public long dirtyFlags = -1L;
    
    public BlogContentHeaderLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // Mapping happens before this delegating call because super needs the root frame from slot
        // 0.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 3, includedBindings, viewIdMap));
    }
    
    // The views are mapped once and shared with the parent constructor.
    private BlogContentHeaderLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root,
                                      Object[] bindings) {
        // Slot 0 must be a FrameLayout, or the cast throws.
        super(bc, root, (FrameLayout) bindings[0]);
        // Throws ClassCastException if thumbnail_title is not a CustomTextView.
        final CustomTextView thumbnailTitle = (CustomTextView) bindings[2];
        frameRoot.setTag(null);
        // Assigned before invalidateAll below, which dereferences it.
        thumbnailBinding = (ThumbnailLayoutBinding) bindings[1];
        // Registers the include as contained in this binding.
        setContainedBinding(thumbnailBinding);
        // Stores this binding on root, so the view leads back to it.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L; // No-op now.
        }
        // The own flag is cleared first, then the thumbnail include runs its pending bindings.
        ViewDataBinding.executeBindingsOn(thumbnailBinding);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The own flag is checked first, under the lock; the include is checked after the lock
            // is released, so this binding's lock is not held during that check.
            if (dirtyFlags != 0) return true;
        }
        // Pending work in the include also counts as pending here.
        if (thumbnailBinding.hasPendingBindings()) return true;
        // Reached only when neither this binding nor the include has work.
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
        return true; // There are no override-able variables in this layout.
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so this never marks the binding dirty.
        return false;
    }
    
}
