/*
 * Stores an animation resource id under KEY_POP_EXIT_ANIMATION in a fragment's arguments, and
 * later reads it back to start that animation on the fragment's view. setPopExitAnimation has to
 * run before preparePop for anything to play.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

/**
 * Remembers, in a fragment's arguments, the animation it leaves with when popped, and plays it on
 * the fragment's view just before the pop.
 */
public final class TransitionHelper {
    public static final String KEY_POP_EXIT_ANIMATION = "pop_exit_animation";

    public final Activity activity;

    public TransitionHelper(Activity activity) {
        this.activity = activity;
    }

    public static void setPopExitAnimation(Fragment fragment, int animRes) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            // A fragment without arguments gets a new Bundle, so the id has somewhere to be kept.
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putInt(KEY_POP_EXIT_ANIMATION, animRes);
    }

    public final void preparePop(Activity activity, Fragment fragment) {
        if (fragment == null || fragment.getArguments() == null) {
            return;
        }
        // 0 is the absent-key default; no valid resource id is 0, so it means no animation.
        int animRes = fragment.getArguments().getInt(KEY_POP_EXIT_ANIMATION, 0);
        View view = fragment.getView();
        if (animRes != 0 && view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, animRes));
        }
    }
}
