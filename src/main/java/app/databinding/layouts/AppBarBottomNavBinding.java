/*
 * Binds a layout made of a FrameLayout root, an app bar, several frames and a custom bottom
 * navigation bar, with no bound data. The constructor looks up all views once through the static
 * id table and hands slot 3 to the parent as the bottom bar. A single dirty flag is set by
 * invalidateAll, which also requests a rebind, and is cleared by executeBindings.
 * hasPendingBindings reports whether the flag is still nonzero.
 */
package app.databinding.layouts;

import jp.co.jalmevel.emtgapp.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

public final class AppBarBottomNavBinding extends BottomNavigationBarBinding {
    
    public static final SparseIntArray viewIdMap;
    
    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is kept for the root, so the
        // five ids take slots 1 to 5.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.app_nav_bar_binding_root, 1);
        viewIdMap.put(R.id.bottom_toolbar_binding_root, 2);
        viewIdMap.put(R.id.bottom_bar_binding_root, 3);
        viewIdMap.put(R.id.bottom_bar_includes_host, 4);
        viewIdMap.put(R.id.content_frame, 5);
    }
    
    /**
     * Starts at -1, so every bit reads dirty until the constructor's invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1L;
    
    public AppBarBottomNavBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // Six slots: the root plus the five mapped views.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 6, null, viewIdMap));
    }
    
    // The views are mapped once and shared with the parent constructor.
    private AppBarBottomNavBinding(@Nullable DataBindingComponent bc, @NonNull View root,
                                   Object[] bindings) {
        // Slot 3 is bottom_bar_binding_root, cast to the custom bar that the parent stores.
        super(bc, root, (CustomBottomNavigationViewBar) bindings[3]);
        final AppBarLayout bottomNavFooter = (AppBarLayout) bindings[1];
        final FrameLayout bottomBarIncludeHost = (FrameLayout) bindings[4];
        final CustomBottomNavigationViewBar bottomBarBindingRoot =
                (CustomBottomNavigationViewBar) bindings[3];
        final FrameLayout bottomToolbarBindingRoot = (FrameLayout) bindings[2];
        final FrameLayout bottomNavBarBinding_root = (FrameLayout) bindings[5];
        final FrameLayout appNavBarBindingRoot = (FrameLayout) bindings[0];
        
        // Clears the root's tag before setRootTag attaches this binding to it.
        appNavBarBindingRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L; // No-op now.
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, and again after each
            // invalidateAll.
            if (dirtyFlags != 0) return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
}
