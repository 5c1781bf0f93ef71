/*
 * Concrete SplashBinding that maps the splash player view to slot 1 and the splash container to
 * slot 2. It then forwards the container and the player, in that order, to the parent constructor.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import jp.co.jalmevel.emtgapp.R;

/**
 * The SplashBinding that DataBinderMapperImpl builds for layout/fragment_splash: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class FragmentSplashBinding extends SplashBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.splash_player_view, 1);
        // The constructor takes the container before the player, the reverse of their slot
        // numbers, so parameter order does not follow this table.
        viewsWithIds.put(R.id.splash_container, 2);
    }

    public FragmentSplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FrameLayout splashContainer, StyledPlayerView playerView) {
        super(bindingComponent, root, splashContainer, playerView);
    }
}
