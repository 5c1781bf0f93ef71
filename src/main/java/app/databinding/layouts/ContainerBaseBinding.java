package app.databinding.layouts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for abstract binding representation.
 */
abstract public class ContainerBaseBinding extends ViewDataBinding {

    /**
     * Set once in the constructor and never replaced.
     */
    public final FrameLayout rootLayout;

    public ContainerBaseBinding(DataBindingComponent bindingComponent, View view, FrameLayout rootLayout) {
        // The 0 means no local fields are observed for this binding.
        super((Object) bindingComponent, view, 0);
        this.rootLayout = rootLayout;
    }

    // Public, so that the app's DataBinderMapperImpl can attach the binding to its root.
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
