/*
 * Abstract binding that adds only a NO_ID constant of 0 and passes its three constructor arguments
 * unchanged to DirectBindingBase.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ViewBaseBinding extends DirectBindingBase {

    public static final int NO_ID;

    static {
        NO_ID = 0;
    }

    public ViewBaseBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
