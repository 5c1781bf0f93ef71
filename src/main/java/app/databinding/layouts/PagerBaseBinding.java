/*
 * Abstract pager binding that holds an included header binding and a ViewPager2. It declares one
 * observed local field to ViewDataBinding, and HomePagerBinding's onFieldChange handles that field
 * as local field id 0.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base class for abstract binding representation.
 */
abstract public class PagerBaseBinding extends ViewDataBinding {

    public static final int NO_ID;

    static {
        NO_ID = 0;
    }

    public final HomeHeaderBinding homeHeader;
    public final ViewPager2 pager;

    public PagerBaseBinding(DataBindingComponent bindingComponent, View view, HomeHeaderBinding homeHeader, ViewPager2 pager) {
        super((Object) bindingComponent, view, 1);
        this.homeHeader = homeHeader;
        this.pager = pager;
    }
}
