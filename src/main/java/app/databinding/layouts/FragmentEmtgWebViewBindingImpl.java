/*
 * Concrete binding for fragment_emtg_web_view. The public constructor collects the root and the
 * two named views with mapBindings, and the private one stores them and schedules a first rebind.
 * A single dirty flag, guarded by the object's monitor, is the only state: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports it. No data or observable field flows
 * into the views.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Binds a FrameLayout root holding a LinearLayout container and a WebViewToolBar; it takes no
 * variables.
 */
public final class FragmentEmtgWebViewBindingImpl extends FragmentEmtgWebViewBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Slots 1 and 2; with the root in slot 0 this gives the count of 3 passed to mapBindings.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.emtg_toolbar_container, 1);
        VIEWS_WITH_IDS.put(R.id.web_tool_bar, 2);
    }

    /**
     * All bits set, so hasPendingBindings is true until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    public FragmentEmtgWebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The view lookup has to happen inside the this(...) argument, because Java allows no
        // statement before a delegating constructor call.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS));
    }

    // Takes the views that mapBindings found under root.
    private FragmentEmtgWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 become the container and toolbar fields; the casts fail if the layout
        // holds other view types there.
        super(bindingComponent, root, (LinearLayout) bindings[1], (WebViewToolBar) bindings[2]);
        ((FrameLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Runs last, so the first rebind happens after setup.
        invalidateAll();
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
        synchronized (this) {
            // Any non-zero value counts, so both the initial -1 and the 1 set by invalidateAll
            // report pending work; only executeBindings returns it to 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Called after the synchronized block, so the rebind request is made without holding this
        // binding's lock.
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
