/*
 * Abstract binding for the splash screen exposing the outer frame and the ExoPlayer
 * StyledPlayerView. The subclass finds both views and hands them to the protected constructor,
 * which assigns them once; inflate inflates fragment_splash through DataBindingUtil and returns
 * the subclass as this type.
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
import com.google.android.exoplayer2.ui.StyledPlayerView;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/fragment_splash: the views the screens use. The splash: a movie player over a frame.
 * FragmentSplashBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class SplashBinding extends DirectBindingBase {
    public final FrameLayout splashContainer;
    /**
     * Whatever view the subclass passes for this field must be a StyledPlayerView or a subclass of
     * it.
     */
    public final StyledPlayerView playerView;

    protected SplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FrameLayout splashContainer, StyledPlayerView playerView) {
        super(bindingComponent, root, 0);
        this.splashContainer = splashContainer;
        this.playerView = playerView;
    }

    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_splash, root, attachToRoot);
    }
}
