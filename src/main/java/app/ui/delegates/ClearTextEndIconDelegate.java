package app.ui.delegates;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.R;

import animators.AnimatorListenerDispatcher;

import app.animation.InterpolatorUtils;

import motion.MotionResolver;

import runnables.RunnableDispatcher;

/**
 * End icon that clears the text. It is shown by scaling and fading in only while the field or the
 * icon has focus and holds text, and hidden by fading out otherwise.
 */
public final class ClearTextEndIconDelegate extends EndIconDelegate {
    public final TimeInterpolator linearInterpolator;
    public final int longDuration;

    /**
     * When d() already equals enabled, the animation is started and ended at once, so the icon
     * jumps to its final values with no visible motion. A show request while the show set is
     * running does nothing.
     */
    public final void animateToState(boolean enabled) {
        boolean alreadyInState;
        if (endLayout.d() == enabled) {
            alreadyInState = true;
        } else {
            alreadyInState = false;
        }
        if (enabled && !animatorSet.isRunning()) {
            // The opposite animator is stopped first so show and hide never both write alpha.
            hideAnimator.cancel();
            animatorSet.start();
            if (alreadyInState) {
                animatorSet.end();
            }
        } else if (!enabled) {
            animatorSet.cancel();
            hideAnimator.start();
            if (alreadyInState) {
                hideAnimator.end();
            }
        }
    }

    public final FocusDispatcher focusListener = new FocusDispatcher(this, 0);
    public final TimeInterpolator emphasizedInterpolator;
    public ValueAnimator hideAnimator;
    public EditText editText;
    public final ClickDispatcher clickListener = new ClickDispatcher(this, 0);
    public final int shortDuration;
    public AnimatorSet animatorSet;

    @Override
    public final void onTextChanged() {
        // While p is set, the icon follows suffix visibility instead of text changes.
        if (endLayout.p != null) {
            return;
        }
        animateToState(hasActiveText());
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconDrawableRes() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getEditTextFocusListener() {
        return focusListener;
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getIconFocusListener() {
        return focusListener;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        // On first attach, visibility is set directly, without animation.
        inputLayout.setEndIconVisible(hasActiveText());
    }

    @Override
    public final void onSuffixVisibilityChanged(boolean enabled) {
        if (endLayout.p == null) {
            return;
        }
        animateToState(enabled);
    }

    @Override
    public final void setUp() {
        // Show: scale 0.8 to 1.0 over the long duration with emphasized easing, and alpha 0 to 1
        // over the short one, played together in one set.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
        scaleAnimator.setInterpolator(emphasizedInterpolator);
        scaleAnimator.setDuration(longDuration);
        scaleAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, 1));
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        TimeInterpolator interpolator = linearInterpolator;
        fadeInAnimator.setInterpolator(interpolator);
        int duration = shortDuration;
        fadeInAnimator.setDuration(duration);
        fadeInAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, 0));
        AnimatorSet set = new AnimatorSet();
        animatorSet = set;
        set.playTogether(scaleAnimator, fadeInAnimator);
        animatorSet.addListener(new AnimatorListenerDispatcher(this, 2));
        // Hide only fades from 1 to 0; scale stays where the show animation left it.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        fadeOutAnimator.setInterpolator(interpolator);
        fadeOutAnimator.setDuration(duration);
        fadeOutAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, 0));
        hideAnimator = fadeOutAnimator;
        // After the fade-out ends, the layout's h is called with false.
        fadeOutAnimator.addListener(new AnimatorEndDispatcher(this, 0));
    }

    @Override
    public final void tearDown() {
        View view = editText;
        if (view != null) {
            // Posted, so the runnable runs on a later pass of the view's message queue rather than
            // inside tearDown.
            view.post((Runnable) (new RunnableDispatcher(this, 5)));
        }
    }

    public final boolean hasActiveText() {
        View view = editText;
        // Needs at least one character and focus on either the field or the icon; with no EditText
        // attached it is false.
        return (view != null && (view.hasFocus() || endIconView.hasFocus()) && editText.getText().length() > 0);
    }

    public ClearTextEndIconDelegate(com.google.android.material.textfield.a_2 layout) {
        super(layout);
        Context context = layout.getContext();
        int durationAttr = R.attr.motionDurationShort3;
        // Both durations read motionDurationShort3; the fallbacks, 100 and 150 ms, apply only when
        // the theme leaves it unset.
        int duration = MotionResolver.resolveDuration(context, durationAttr, 100);
        this.shortDuration = duration;
        this.longDuration = MotionResolver.resolveDuration(layout.getContext(), durationAttr, 150);
        this.linearInterpolator = MotionResolver.resolveInterpolator(layout.getContext(), R.attr.motionEasingLinearInterpolator, InterpolatorUtils.linearInterpolator);
        this.emphasizedInterpolator = MotionResolver.resolveInterpolator(layout.getContext(), R.attr.motionEasingEmphasizedInterpolator, InterpolatorUtils.decelerateInterpolator);
    }
}
