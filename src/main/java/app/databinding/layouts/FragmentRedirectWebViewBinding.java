/*
 * Concrete SimpleWebBinding that maps the redirect web container to slot 1 and its toolbar to slot
 * 2, and forwards both views unchanged to the parent constructor.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * The SimpleWebBinding that DataBinderMapperImpl builds for layout/fragment_redirect_web_view: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class FragmentRedirectWebViewBinding extends SimpleWebBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The toolbar is listed first with the higher slot; SparseIntArray keys by id, so the two
        // puts can come in any order.
        viewsWithIds.put(R.id.redirect_web_tool_bar, 2);
        viewsWithIds.put(R.id.redirect_web_container, 1);
    }

    public FragmentRedirectWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, LinearLayout webContainer, WebViewToolBar webToolBar) {
        super(bindingComponent, root, webContainer, webToolBar);
    }
}
