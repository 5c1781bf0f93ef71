/*
 * Concrete MenuFragmentBinding whose static table maps eleven menu view ids to slots 1 to 11. Its
 * constructor forwards eight views straight to the parent: the loading and divider views, two
 * recyclers, the content layout and three buttons.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import jp.co.jalmevel.emtgapp.R;

/**
 * The MenuFragmentBinding that DataBinderMapperImpl builds for layout/fragment_recycler_menu_list: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class FragmentRecyclerMenuListBinding extends MenuFragmentBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.menu_list_column, 1);
        viewsWithIds.put(R.id.menu_list_lists, 2);
        viewsWithIds.put(R.id.menu_loading_view, 3);
        viewsWithIds.put(R.id.menu_divider_view, 4);
        viewsWithIds.put(R.id.menu_left_recycler, 5);
        // The right recycler takes slot 11 though it is listed sixth; slots follow the numbers
        // given, not the order of put calls, and each number from 1 to 11 occurs once.
        viewsWithIds.put(R.id.menu_right_recycler, 11);
        viewsWithIds.put(R.id.menu_content_view, 6);
        viewsWithIds.put(R.id.menu_dismiss_button, 7);
        viewsWithIds.put(R.id.menu_line_button, 8);
        viewsWithIds.put(R.id.menu_twitter_button, 9);
        viewsWithIds.put(R.id.menu_social_spacer, 10);
    }

    /**
     * The three FrameLayout buttons arrive in the order twitter, line, close; they share a type,
     * so a mixed-up order would still compile.
     */
    public FragmentRecyclerMenuListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, View loadingView, RecyclerView leftRecycler, View dividerView, RecyclerView rightRecycler, LinearLayout contentView, FrameLayout twitterButton, FrameLayout lineButton, FrameLayout closeButton) {
        super(bindingComponent, root, loadingView, leftRecycler, dividerView, rightRecycler, contentView, twitterButton, lineButton, closeButton);
    }
}
