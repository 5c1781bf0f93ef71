/*
 * Concrete movie toolbar binding: it lists the close button's id for the view lookup and forwards
 * the close button and root layout unchanged to ViewMovieToolBarBinding.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.co.jalmevel.emtgapp.R;

/**
 * The ViewMovieToolBarBinding that DataBinderMapperImpl builds for layout/view_movie_fragment_tool_bar: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class ViewMovieFragmentToolBarBinding extends ViewMovieToolBarBinding {
    /**
     * Only the close button has an id entry, at slot 1; rootLayout is not located through this
     * table.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.movie_tool_bar_close, 1);
    }

    public ViewMovieFragmentToolBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView closeButton, LinearLayout rootLayout) {
        super(bindingComponent, root, closeButton, rootLayout);
    }
}
