package app.databinding.layouts;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for abstract binding representation.
 */
abstract public class RelativeBaseBinding extends ViewDataBinding {

    /**
     * Both views are set once in the constructor and never replaced.
     */
    public final RelativeLayout layout;
    public final View separator;
    // The root layout again, under the name DataBinderMapperImpl uses.
    public final RelativeLayout rootLayout;

    public RelativeBaseBinding(DataBindingComponent bindingComponent, View view, RelativeLayout layout, View separator) {
        // The 0 means no local fields are observed for this binding.
        super((Object) bindingComponent, view, 0);
        this.layout = layout;
        this.separator = separator;
        this.rootLayout = layout;
    }

    // Public, so that the app's DataBinderMapperImpl can attach the binding to its root.
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
