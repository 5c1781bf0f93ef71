package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
/**
 * Passes localFieldCount straight through, so each subclass chooses how many observable fields are
 * tracked.
 */
public abstract class DirectBindingBase extends ViewDataBinding {
    
    public DirectBindingBase(@Nullable Object bindingComponent, @NonNull View root,
                             int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    
    /**
     * ViewDataBinding's view mapping, open to DataBinderMapperImpl, which builds the bindings from
     * the views it finds.
     */
    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                       IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
