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

    protected FragmentMovieListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FrameLayout arg0, FrameLayout arg1, SwipeRefreshLayout arg2, RecyclerView arg3) {
        super(bindingComponent, root, 0);
        this.footerLayout = arg0;
        this.headerLayout = arg1;
        this.swipeRefresh = arg2;
        this.recyclerView = arg3;
    }

    public static FragmentMovieListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_base_layout, root, attachToRoot);
    }
}
