package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/fragment_recycler_menu_list. The menu: two lists, social buttons, and a content area with the close button and footer container.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class MenuFragmentBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.menu_list_column, 1);
        viewsWithIds.put(R.id.menu_list_lists, 2);
        viewsWithIds.put(R.id.menu_loading_view, 3);
        viewsWithIds.put(R.id.menu_divider_view, 4);
        viewsWithIds.put(R.id.menu_left_recycler, 5);
        viewsWithIds.put(R.id.menu_right_recycler, 11);
        viewsWithIds.put(R.id.menu_content_view, 6);
        viewsWithIds.put(R.id.menu_dismiss_button, 7);
        viewsWithIds.put(R.id.menu_line_button, 8);
        viewsWithIds.put(R.id.menu_twitter_button, 9);
        viewsWithIds.put(R.id.menu_social_spacer, 10);
    }

    public final View loadingView;
    public final View dividerView;
    public final RecyclerView leftRecycler;
    public final RecyclerView rightRecycler;
    public final LinearLayout contentView;
    public final FrameLayout closeButton;
    public final FrameLayout lineButton;
    public final FrameLayout twitterButton;
    public long dirtyFlags = -1L;

    public MenuFragmentBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 12, null, viewsWithIds));
    }

    private MenuFragmentBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        loadingView = (View) bindings[3];
        dividerView = (View) bindings[4];
        leftRecycler = (RecyclerView) bindings[5];
        rightRecycler = (RecyclerView) bindings[11];
        contentView = (LinearLayout) bindings[6];
        closeButton = (FrameLayout) bindings[7];
        lineButton = (FrameLayout) bindings[8];
        twitterButton = (FrameLayout) bindings[9];
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_menu_list, root, attachToRoot);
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
