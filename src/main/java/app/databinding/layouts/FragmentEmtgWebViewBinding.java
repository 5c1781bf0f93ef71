/*
 * Abstract data-binding class for the fragment_emtg_web_view layout that exposes a toolbar
 * container and a WebViewToolBar as final fields. A subclass finds those views and hands them to
 * the constructor, and inflate delegates to DataBindingUtil, which creates the subclass registered
 * for the layout.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;
/**
 * Base class for abstract binding representation.
 */
abstract public class FragmentEmtgWebViewBinding extends ViewDataBinding {

    public static final int NO_ID;

    static {
        NO_ID = 0;
    }

    /**
     * Both views are set once in the constructor and never replaced.
     */
    public final LinearLayout toolbarContainer;
    public final WebViewToolBar webToolBar;

    /**
     * The cast to Object selects the ViewDataBinding constructor overload that takes the component
     * as an Object.
     */
    public FragmentEmtgWebViewBinding(DataBindingComponent bindingComponent, View view, LinearLayout toolbarContainer, WebViewToolBar webToolBar) {
        // The 0 means no local fields are observed for this binding.
        super((Object) bindingComponent, view, 0);
        this.toolbarContainer = toolbarContainer;
        this.webToolBar = webToolBar;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout parameters.
     */
    public static FragmentEmtgWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_emtg_web_view, root, attachToRoot);
    }
}
