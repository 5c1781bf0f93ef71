/*
 * Concrete FragmentMovieListBinding that lists six view ids in slots 1 to 6. It forwards four
 * views (footer, header, swipe layout and list) to the parent constructor.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import jp.co.jalmevel.emtgapp.R;

/**
 * The FragmentMovieListBinding that DataBinderMapperImpl builds for layout/fragment_recycler_base_layout: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class FragmentRecyclerBaseLayoutBinding extends FragmentMovieListBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Six slots are listed while the constructor takes four views, so not every entry here
        // becomes a field of this binding.
        viewsWithIds.put(R.id.video_layout, 1);
        viewsWithIds.put(R.id.reservation_carousel_base, 2);
        viewsWithIds.put(R.id.recycler_base_swipe, 3);
        viewsWithIds.put(R.id.recycler_base_list, 4);
        viewsWithIds.put(R.id.video_ranking_layout_list, 5);
        viewsWithIds.put(R.id.recycler_base_footer, 6);
    }

    /**
     * footerLayout and headerLayout share a type; their order must match the parent constructor,
     * which assigns them by position.
     */
    public FragmentRecyclerBaseLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FrameLayout footerLayout, FrameLayout headerLayout, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        super(bindingComponent, root, footerLayout, headerLayout, swipeRefresh, recyclerView);
    }
}
