package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Passes localFieldCount straight through, so each subclass chooses how many observable fields are
 * tracked.
 */
public abstract class PlainBindingBase extends ViewDataBinding {
    
    public PlainBindingBase(@Nullable Object bindingComponent, @NonNull View root,
                            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    

    // Public, so that the app's DataBinderMapperImpl can attach the binding to its root.
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
