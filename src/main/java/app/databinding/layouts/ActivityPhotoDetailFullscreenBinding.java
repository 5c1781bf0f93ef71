/*
 * Binds a FrameLayout root holding a ViewPager and a MovieToolBar, with no variables. The
 * constructor maps the views through the id table, clears the root tag, attaches itself to root
 * and invalidates. dirtyFlags alone tracks pending work: invalidateAll sets it to 1 and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings tests it under the same lock.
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
import androidx.viewpager.widget.ViewPager;

import jp.co.jalmevel.emtgapp.views.custom.MovieToolBar;

public final class ActivityPhotoDetailFullscreenBinding extends PlainBindingBase {
    
    public static final SparseIntArray viewIdMap;
    
    static {
        // Slots 1 and 2; slot 0 is the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.movie_app_bar_container, 1);
        viewIdMap.put(R.id.movie_app_bar_toolbar, 2);
    }
    
    /**
     * Non-zero means pending; the constructor's invalidateAll replaces it with 1.
     */
    public long dirtyFlags = -1L;
    
    public ActivityPhotoDetailFullscreenBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        // super needs no mapped view, so mapping follows it. Three slots cover indices 0 to 2.
        final Object[] bindings = ViewDataBinding.mapBindings(bc, root, 3, null, viewIdMap);
        // movie_app_bar_container must be a ViewPager and movie_app_bar_toolbar a MovieToolBar, or
        // the casts throw.
        final ViewPager pagerContainer = (ViewPager) bindings[1];
        final MovieToolBar appBarToolbar = (MovieToolBar) bindings[2];
        final FrameLayout movieAppBarRoot = (FrameLayout) bindings[0];
        // The root must be a FrameLayout. Its mapping tag is cleared before the binding is
        // attached to root.
        movieAppBarRoot.setTag(null);
        // Stores this binding on root, so the view leads back to it.
        setRootTag(root);
        // This is the last step, so the first rebind covers the finished setup; it leaves
        // dirtyFlags at 1.
        invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // After this, hasPendingBindings returns false until the next invalidateAll.
            dirtyFlags = 0L; // No-op now.
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts, so the initial -1 reads as pending just as 1 does.
            if (dirtyFlags != 0) return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Scheduled outside the lock, after the flag is set.
        requestRebind();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true; // There are no override-able variables in this layout.
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false; // There are no condition-using variables in this layout.
    }
    
}
