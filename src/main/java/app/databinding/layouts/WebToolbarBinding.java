package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding for layout/view_web_fragment_tool_bar. WebViewToolBar's content: close knob, title, back/forward/reload and close.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class WebToolbarBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.web_toolbar_knob_layout, 1);
        viewsWithIds.put(R.id.web_toolbar_close_knob, 3);
        viewsWithIds.put(R.id.toolbar_title, 7);
        viewsWithIds.put(R.id.web_toolbar_secondary, 2);
        viewsWithIds.put(R.id.web_toolbar_back, 6);
        viewsWithIds.put(R.id.web_toolbar_forward, 5);
        viewsWithIds.put(R.id.web_toolbar_reload, 8);
        viewsWithIds.put(R.id.web_toolbar_close, 4);
    }

    public final LinearLayout headerLayout;
    public final RelativeLayout knobLayout;
    public final ImageView closeKnob;
    public final CustomTextView titleView;
    public final LinearLayout secondaryView;
    public final ImageView arrowUndo;
    public final ImageView arrowRedo;
    public final ImageView btnUpdate;
    public final RelativeLayout closeButton;
    public long dirtyFlags = -1L;

    public WebToolbarBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 9, null, viewsWithIds));
    }

    private WebToolbarBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        headerLayout = (LinearLayout) bindings[0];
        knobLayout = (RelativeLayout) bindings[1];
        closeKnob = (ImageView) bindings[3];
        titleView = (CustomTextView) bindings[7];
        secondaryView = (LinearLayout) bindings[2];
        arrowUndo = (ImageView) bindings[6];
        arrowRedo = (ImageView) bindings[5];
        btnUpdate = (ImageView) bindings[8];
        closeButton = (RelativeLayout) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static WebToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_web_fragment_tool_bar, root, attachToRoot);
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
