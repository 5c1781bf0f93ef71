/*
 * Abstract binding holding four views of a refreshable list screen: footer and header
 * FrameLayouts, a SwipeRefreshLayout and a RecyclerView. A subclass passes the found views to the
 * protected constructor in that order. Inflate asks DataBindingUtil for the binding registered for
 * fragment_recycler_base_layout.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/fragment_recycler_base_layout: the views the screens use. A refreshable list screen.
 * FragmentRecyclerBaseLayoutBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class FragmentMovieListBinding extends DirectBindingBase {
    public final FrameLayout footerLayout;
    public final FrameLayout headerLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    /**
     * footerLayout and headerLayout share a type, so swapping them at a call site would still
     * compile but would put each view in the other's field.
     */
    protected FragmentMovieListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FrameLayout footerLayout, FrameLayout headerLayout, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    public static FragmentMovieListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_base_layout, root, attachToRoot);
    }
}
