/*
 * Concrete WebBinding with a table of seven web screen view ids in slots 1 to 7. The constructor
 * forwards six views to the parent without touching them: the scroll container, content layout,
 * custom view container, toolbar, retry button and web view.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomButton;
import jp.co.jalmevel.emtgapp.views.custom.NestedWebView;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * The WebBinding that DataBinderMapperImpl builds for layout/fragment_web_view: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class FragmentWebViewBinding extends WebBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.web_content_layout, 1);
        viewsWithIds.put(R.id.web_column, 2);
        viewsWithIds.put(R.id.web_tool_bar_view, 3);
        // Listed before slot 4 but still slot 5; each id maps to its own number regardless of put
        // order.
        viewsWithIds.put(R.id.web_scroll_container, 5);
        viewsWithIds.put(R.id.web_nested_view, 4);
        viewsWithIds.put(R.id.web_retry_button, 6);
        viewsWithIds.put(R.id.web_custom_view_container, 7);
    }

    /**
     * contentLayout and customViewContainer are both FrameLayouts, so their positions must match
     * the parent constructor's.
     */
    public FragmentWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, NestedScrollView webContainer, FrameLayout contentLayout, FrameLayout customViewContainer, WebViewToolBar webToolBar, CustomButton retryButton, NestedWebView webView) {
        super(bindingComponent, root, webContainer, contentLayout, customViewContainer, webToolBar, retryButton, webView);
    }
}
