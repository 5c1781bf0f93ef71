/*
 * Binding that exposes a StyledPlayerView, a FrameLayout and a MovieToolBar as final fields set
 * once in the constructor. A static table maps the player and toolbar ids to slots 1 and 2, and
 * inflate builds the binding for fragment_movie_full_screen through DataBindingUtil.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.MovieToolBar;

/**
 * Binding for layout/fragment_movie_full_screen. The full-screen movie: player and toolbar.
 * DataBinderMapperImpl finds the views (by id in viewsWithIds or by binding_N tag) and hands them in.
 */
public class FragmentMovieFullScreenBinding extends DirectBindingBase {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only two ids are listed; rootLayout has no entry here and arrives through the
        // constructor like the other views.
        viewsWithIds.put(R.id.movie_player_view, 1);
        viewsWithIds.put(R.id.movie_tool_bar, 2);
    }

    public final StyledPlayerView playerView;
    public final FrameLayout rootLayout;
    public final MovieToolBar movieToolBar;

    public FragmentMovieFullScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, StyledPlayerView playerView, FrameLayout rootLayout, MovieToolBar movieToolBar) {
        super(bindingComponent, root, 0);
        this.playerView = playerView;
        this.rootLayout = rootLayout;
        this.movieToolBar = movieToolBar;
    }

    /**
     * The return type fixes what DataBindingUtil's generic result is cast to, so the layout's
     * registered binding must be this class or a subclass.
     */
    public static FragmentMovieFullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_movie_full_screen, root, attachToRoot);
    }
}
