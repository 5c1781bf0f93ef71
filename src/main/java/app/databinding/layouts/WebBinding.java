/*
 * Abstract binding for the in-app browser that gives screens typed final references to six views.
 * The subclass looks them up and passes them to the protected constructor, which only assigns
 * them; inflate builds fragment_web_view through DataBindingUtil and returns the subclass through
 * this type.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomButton;
import jp.co.jalmevel.emtgapp.views.custom.NestedWebView;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Binding for layout/fragment_web_view: the views the screens use. The in-app browser: toolbar, web view in a scroll container, retry button and the full-screen video container.
 * FragmentWebViewBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class WebBinding extends DirectBindingBase {
    /**
     * Named webContainer but typed NestedScrollView, unlike SimpleWebBinding's LinearLayout field
     * of the same name.
     */
    public final NestedScrollView webContainer;
    public final FrameLayout contentLayout;
    public final FrameLayout customViewContainer;
    public final WebViewToolBar webToolBar;
    public final CustomButton retryButton;
    /**
     * Both the retry button and the web view are app classes, so the views passed in must be of
     * exactly these classes or their subclasses.
     */
    public final NestedWebView webView;

    /**
     * Six parameters in a fixed order; the two FrameLayout arguments share a type, so swapping
     * contentLayout and customViewContainer would still compile.
     */
    protected WebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, NestedScrollView webContainer, FrameLayout contentLayout, FrameLayout customViewContainer, WebViewToolBar webToolBar, CustomButton retryButton, NestedWebView webView) {
        super(bindingComponent, root, 0);
        this.webContainer = webContainer;
        this.contentLayout = contentLayout;
        this.customViewContainer = customViewContainer;
        this.webToolBar = webToolBar;
        this.retryButton = retryButton;
        this.webView = webView;
    }

    public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, root, attachToRoot);
    }
}
