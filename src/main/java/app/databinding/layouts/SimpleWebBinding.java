package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

/**
 * Binding for layout/fragment_redirect_web_view. The redirect web screen: toolbar and the container the web view goes into.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class SimpleWebBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.redirect_web_tool_bar, 2);
        viewsWithIds.put(R.id.redirect_web_container, 1);
    }

    public final WebViewToolBar webToolBar;
    public final LinearLayout webContainer;
    public long dirtyFlags = -1L;

    public SimpleWebBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 3, null, viewsWithIds));
    }

    private SimpleWebBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        webToolBar = (WebViewToolBar) bindings[2];
        webContainer = (LinearLayout) bindings[1];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static SimpleWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_redirect_web_view, root, attachToRoot);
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
