/*
 * Abstract binding for the redirect web screen that exposes its toolbar and web container as final
 * fields. The concrete subclass looks up both views and passes them to the protected constructor,
 * which only stores them; screens call the static inflate, whose result is that subclass seen
 * through this type.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Binding for layout/fragment_redirect_web_view: the views the screens use. The redirect web screen: toolbar and the container the web view goes into.
 * FragmentRedirectWebViewBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class SimpleWebBinding extends DirectBindingBase {
    public final LinearLayout webContainer;
    public final WebViewToolBar webToolBar;

    /**
     * Arguments are stored exactly as given, with no null checks, so a view that was not found
     * ends up as a null field.
     */
    protected SimpleWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, LinearLayout webContainer, WebViewToolBar webToolBar) {
        super(bindingComponent, root, 0);
        this.webContainer = webContainer;
        this.webToolBar = webToolBar;
    }

    public static SimpleWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_redirect_web_view, root, attachToRoot);
    }
}
