/*
 * Serves as a base for bindings whose layout root is a RelativeLayout, keeping the view the
 * subclass passes in as relativeRoot.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeLayoutBindingBase extends ViewDataBinding {
    
    public final RelativeLayout relativeRoot;
    
    public RelativeLayoutBindingBase(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root, @NonNull RelativeLayout relativeLayout) {
        // Zero local fields: the binding observes no fields.
        super(bindingComponent, root, 0);
        relativeRoot = relativeLayout;
    }
    
}
