package app.databinding.layouts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A simple container for the child views.
 *
 */
public abstract class FrameLayoutBindingParent extends ViewDataBinding {
    
    /**
     * Holds the root FrameLayout exactly as passed in.
     */
    public final FrameLayout frameRoot;
    // The same root, under the name DataBinderMapperImpl uses.
    public final FrameLayout rootLayout;
    
    public FrameLayoutBindingParent(@Nullable DataBindingComponent bindingComponent,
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
