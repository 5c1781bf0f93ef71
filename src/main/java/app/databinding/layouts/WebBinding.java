package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomButton;
import jp.co.jalmevel.emtgapp.views.custom.NestedWebView;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Binding for layout/fragment_web_view. The in-app browser: toolbar, web view in a scroll container, retry button and the full-screen video container.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class WebBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.web_content_layout, 1);
        viewsWithIds.put(R.id.web_column, 2);
        viewsWithIds.put(R.id.web_tool_bar_view, 3);
        viewsWithIds.put(R.id.web_scroll_container, 5);
        viewsWithIds.put(R.id.web_nested_view, 4);
        viewsWithIds.put(R.id.web_retry_button, 6);
        viewsWithIds.put(R.id.web_custom_view_container, 7);
    }

    public final FrameLayout contentLayout;
    public final WebViewToolBar webToolBar;
    public final NestedScrollView webContainer;
    public final NestedWebView webView;
    public final CustomButton retryButton;
    public final FrameLayout customViewContainer;
    public long dirtyFlags = -1L;

    public WebBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 8, null, viewsWithIds));
    }

    private WebBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        contentLayout = (FrameLayout) bindings[1];
        webToolBar = (WebViewToolBar) bindings[3];
        webContainer = (NestedScrollView) bindings[5];
        webView = (NestedWebView) bindings[4];
        retryButton = (CustomButton) bindings[6];
        customViewContainer = (FrameLayout) bindings[7];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, root, attachToRoot);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
