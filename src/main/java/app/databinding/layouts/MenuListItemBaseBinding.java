package app.databinding.layouts;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for abstract binding representation.
 */
abstract public class MenuListItemBaseBinding extends ViewDataBinding {

    public final ContainerBaseBinding contentBinding;

    public MenuListItemBaseBinding(DataBindingComponent bindingComponent, View view, ContainerBaseBinding contentBinding) {
        // The 1 is the count of observed local fields; subclasses treat slot 0 as a
        // ContainerBaseBinding.
        super((Object) bindingComponent, view, 1);
        this.contentBinding = contentBinding;
    }
}
