/*
 * Binds a FrameLayout root with an included thumbnail layout and three CustomTextViews for primary
 * text, secondary text and a date, with no variables. The public constructor runs mapBindings once
 * and passes the resulting array to a private constructor, which casts each slot and sets up the
 * include. Rebind scheduling is shared with the include, and dirtyFlags is read and written under
 * this binding's lock.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binds an item whose root frame includes a thumbnail layout; rebinds, pending checks and the
 * lifecycle owner are passed on to that included binding.
 */
public final class BlogContentLayoutBinding extends FrameLayoutBindingBase {

    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Sized 5 to match the binding count given to mapBindings below, so every slot index stays
        // under 5.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(5);
        // Slot 0 is the parent; the view tagged thumbnail_layout becomes slot 1 and is built from
        // the thumbnail layout.
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"thumbnail_layout"}, new int[]{1}, new int[]{R.layout.thumbnail_layout});
        // Views found by id land in slots 2 to 4; slot 0 is the root and slot 1 the included
        // layout.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.content_text_secondary, 2);
        VIEWS_WITH_IDS.put(R.id.content_text_primary, 3);
        // For example, blog_content_date lands in slot 4, the highest index a count of 5 allows.
        VIEWS_WITH_IDS.put(R.id.blog_content_date, 4);
    }

    public final ThumbnailLayoutBinding thumbnailLayout;
    /**
     * All bits set, so the binding counts as pending until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public BlogContentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Mapping runs before delegation because super needs the root frame in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    // Takes the views that mapBindings found under root.
    private BlogContentLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Throws ClassCastException if slot 0 is not a FrameLayout.
        super(bindingComponent, root, (FrameLayout) bindings[0]);
        final CustomTextView dateText = (CustomTextView) bindings[4];
        final CustomTextView primaryText = (CustomTextView) bindings[3];
        // The text views must be CustomTextViews, or these casts throw.
        final CustomTextView secondaryText = (CustomTextView) bindings[2];
        // mapBindings has already read the tag used to find this view, so it is cleared.
        this.frameRoot.setTag(null);
        // Slot 1 holds the binding that mapBindings made for the include, not a view.
        this.thumbnailLayout = (ThumbnailLayoutBinding) bindings[1];
        // Rebind requests of the included layout go through this binding from here on.
        setContainedBinding(this.thumbnailLayout);
        // Stores this binding on root, so the view leads back to it.
        setRootTag(root);
        // Runs last, so the first rebind covers every field assigned above.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Flags are cleared under the lock before any work, so a change flagged during the rest of
        // this pass stays pending.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Run pending bindings of the included layout.
        ViewDataBinding.executeBindingsOn(this.thumbnailLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts, including the initial -1.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, since executeBindings runs it.
        if (this.thumbnailLayout.hasPendingBindings()) {
            return true;
        }
        // Reached only when neither this binding nor the include has work.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 replaces any earlier value, including the initial -1.
            this.dirtyFlags = 1L;
        }
        // Invalidate the included layout too.
        this.thumbnailLayout.invalidateAll();

        // Scheduled after the flags are set, so the rebind sees them.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed here; returning false reports that nothing was marked dirty.
        switch (localFieldId) {
            case 0: {
                // Local id 0 needs no handling, so it returns false like every other id.
                return false;
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The base is set first and then the include, so both use the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        // Pass the lifecycle owner on to the included layout.
        this.thumbnailLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any variable id is reported as set, and the value is not kept.
        boolean variableSet = true;

        return variableSet;
    }
}
