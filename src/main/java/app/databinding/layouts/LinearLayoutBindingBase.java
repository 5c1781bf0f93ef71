/*
 * Serves as a base for bindings whose layout root is a LinearLayout, keeping the view the subclass
 * passes in as linearRoot.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBindingBase extends ViewDataBinding {
    
    public final LinearLayout linearRoot;
    
    public LinearLayoutBindingBase(@Nullable DataBindingComponent bindingComponent,
                                   @NonNull View root, @NonNull LinearLayout linearLayout) {
        // Zero local fields: the binding observes no fields.
        super(bindingComponent, root, 0);
        linearRoot = linearLayout;
    }
    
}
