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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/fragment_recycler_base_layout. A refreshable list screen.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class FragmentMovieListBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.recycler_base_header, 1);
        viewsWithIds.put(R.id.recycler_base_body, 2);
        viewsWithIds.put(R.id.recycler_base_swipe, 3);
        viewsWithIds.put(R.id.recycler_base_list, 4);
        viewsWithIds.put(R.id.recycler_base_overlay, 5);
        viewsWithIds.put(R.id.recycler_base_footer, 6);
    }

    public final FrameLayout headerLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final FrameLayout footerLayout;
    public long dirtyFlags = -1L;

    public FragmentMovieListBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 7, null, viewsWithIds));
    }

    private FragmentMovieListBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        headerLayout = (FrameLayout) bindings[1];
        swipeRefresh = (SwipeRefreshLayout) bindings[3];
        recyclerView = (RecyclerView) bindings[4];
        footerLayout = (FrameLayout) bindings[6];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentMovieListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_base_layout, root, attachToRoot);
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
