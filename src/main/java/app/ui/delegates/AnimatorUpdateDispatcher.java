package app.ui.delegates;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Kinds 0 and 1 animate the end icon of a ClearTextEndIconDelegate; kind 2 and any other value
 * cast target to b_2.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0:
                EndIconDelegate delegate = (ClearTextEndIconDelegate) target;
                delegate.getClass();
                // The animator must produce Float values; an int animator would throw
                // ClassCastException here.
                float value = (Float) animator.getAnimatedValue();
                View view = delegate.endIconView;
                view.setAlpha(value);
                return;
            case 1:
                delegate = (ClearTextEndIconDelegate) target;
                delegate.getClass();
                value = (Float) animator.getAnimatedValue();
                view = delegate.endIconView;
                // Both axes get the same value so the icon keeps its aspect ratio.
                view.setScaleX(value);
                view.setScaleY(value);
                return;
            case 2:
            default:
                com.google.android.exoplayer2.ui.b_2 view1 = (com.google.android.exoplayer2.ui.b_2) target;
                view1.getClass();
                view1.F = (Float) animator.getAnimatedValue();
                // Only the region a is invalidated, not the whole view.
                view1.invalidate(view1.a);
                return;
        }
    }

    public AnimatorUpdateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
