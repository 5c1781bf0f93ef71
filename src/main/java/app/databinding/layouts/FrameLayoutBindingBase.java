package app.databinding.layouts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings rooted in a FrameLayout, held as frameRoot.
 */
public abstract class FrameLayoutBindingBase extends ViewDataBinding {
    
    public final FrameLayout frameRoot;
    // The same root, under the name DataBinderMapperImpl uses.
    public final FrameLayout rootLayout;
    
    public FrameLayoutBindingBase(@Nullable DataBindingComponent bindingComponent,
                                  @NonNull View root, @NonNull FrameLayout frameLayout) {
        // Zero local fields, so no observable field is tracked.
        super(bindingComponent, root, 0);
        frameRoot = frameLayout;
        rootLayout = frameLayout;
    }
    

    // Public, so that the app's DataBinderMapperImpl can attach the binding to its root.
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
