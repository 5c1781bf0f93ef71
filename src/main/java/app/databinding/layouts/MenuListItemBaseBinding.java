package app.databinding.layouts;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for abstract binding representation.
 */
abstract public class MenuListItemBaseBinding extends ViewDataBinding {

    public final ContainerBaseBinding contentBinding;
    // The same included binding, under the name DataBinderMapperImpl uses.
    public final ContainerBaseBinding mainItem;

    public MenuListItemBaseBinding(DataBindingComponent bindingComponent, View view, ContainerBaseBinding contentBinding) {
        // The 1 is the count of observed local fields; subclasses treat slot 0 as a
        // ContainerBaseBinding.
        super((Object) bindingComponent, view, 1);
        this.contentBinding = contentBinding;
        this.mainItem = contentBinding;
    }

    // Public, so that the app's DataBinderMapperImpl can attach the binding to its root.
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    // Public, so that the app's DataBinderMapperImpl can register the included binding.
    @Override
    public void setContainedBinding(ViewDataBinding binding) {
        super.setContainedBinding(binding);
    }
}
