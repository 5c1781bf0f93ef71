package app.ui.delegates;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.ArrayList;

import graphics.AnimatedDrawable;
import graphics.AnimationCallback;

/**
 * On end, kinds 0 to 3 each have their own action and any other kind notifies AnimatedDrawable
 * callbacks. On start, only kind 4 notifies; kind 3 does nothing.
 */
public final class AnimatorEndDispatcher extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                ((ClearTextEndIconDelegate) target).endLayout.h(false);
                return;
            case 1:
                DropdownEndIconDelegate dropdown = (DropdownEndIconDelegate) target;
                dropdown.refreshIconState();
                // Fade-in starts only once this animation has ended, so the two never run
                // together.
                dropdown.fadeInAnimator.start();
                return;
            case 2:
                ((HideBottomViewOnScrollBehavior) target).h = null;
                return;
            case 3:
                BottomAppBar bar = (BottomAppBar) target;
                bar.getClass();
                bar.V = null;
                return;
            default:
                AnimatedDrawable event = (AnimatedDrawable) target;
                // Copy the callbacks so they may unregister themselves while being notified
                ArrayList list = new ArrayList(event.callbacks);
                // The size comes from the copy, so callbacks added during notification are not
                // called this round.
                int size = list.size();

                for (int index = 0; index < size; ++index) {
                    ((AnimationCallback) list.get(index)).onAnimationEnd(event);
                }

                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 3:
                ((BottomAppBar) target).getClass();
                return;
            case 4:
                AnimatedDrawable event = (AnimatedDrawable) target;
                // Copied for the same reason as in onAnimationEnd: callbacks may unregister while
                // being notified.
                ArrayList list = new ArrayList(event.callbacks);
                int size = list.size();

                for (int index = 0; index < size; ++index) {
                    ((AnimationCallback) list.get(index)).onAnimationStart(event);
                }

                return;
            default:
                // Kinds other than 3 and 4 get the adapter's empty default.
                super.onAnimationStart(animator);
        }
    }

    public AnimatorEndDispatcher(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
