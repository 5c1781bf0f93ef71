package app.animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

/**
 * Holds the timing and the {@link PropertyValuesHolder PropertyValuesHolder} values of a set of
 * {@link ObjectAnimator ObjectAnimators}, keyed by property name. The timing of each property
 * consists of its start delay, duration, interpolator, repeat count and repeat mode.
 *
 * <p>Instances are loaded from animator resources using
 * {@link #fromResource(Context, int) fromResource()}.</p>
 */
public final class MotionSpec {

    /**
     * Mapping from propertyName -> MotionTiming, which holds the start delay, duration,
     * interpolator, repeatCount and repeatMode of the individual property animation.
     */
    public final SimpleArrayMap<String, MotionTiming> timings;

    /**
     * Mapping from propertyName -> the values of the individual property animation.
     */
    public final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues;

    /**
     * Both maps start empty; only timings takes part in equals and hashCode.
     */
    public MotionSpec() {
        this.timings = new SimpleArrayMap<>();
        this.propertyValues = new SimpleArrayMap<>();
    }

    /**
     * Loads a MotionSpec from an animator resource file.
     *
     * @param context The application's environment.
     * @param id The resource id of the animation to load.
     * @return The MotionSpec holding the animator configuration, or null if it can't be loaded.
     */
    public static MotionSpec fromResource(Context context, int id) {
        // Any exception from inflating or converting is swallowed, so callers get null both for a
        // missing resource and for an unsupported animator.
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            // Only the direct children of a set are read. A nested set among them is not an
            // ObjectAnimator, so fromAnimators throws and this returns null.
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                // A lone animator is wrapped so that both shapes go through fromAnimators.
                ArrayList<Animator> animators = new ArrayList<Animator>();
                animators.add(animator);
                return fromAnimators(animators);
            }
        } catch (Exception e) {
            Integer.toHexString(id);
        }
        return null;
    }

    /**
     * Creates a MotionSpec instance with the specified set of ObjectAnimators.
     */
    public static MotionSpec fromAnimators(ArrayList<Animator> animators) {
        MotionSpec motionSpec = new MotionSpec();
        int size = animators.size();
        for (int i = 0; i<size; i++) {
            Animator animator = animators.get(i);
            // Every child must be an ObjectAnimator; the exception aborts the whole spec, not just
            // this entry.
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: "
                        + animator);
            }
            ObjectAnimator oa  = (ObjectAnimator) animator;

            String propertyName = oa.getPropertyName();
            PropertyValuesHolder[] propertyValuesHolders = oa.getValues();
            // Keyed by property name: a later animator for the same property replaces both the
            // values and the timing of an earlier one.
            motionSpec.propertyValues.put(propertyName, propertyValuesHolders);
            long startDelay = oa.getStartDelay();
            long duration = oa.getDuration();
            TimeInterpolator timeInterpolator = oa.getInterpolator();
            // Framework interpolators are replaced by the shared ones in InterpolatorUtils, and
            // null is treated as accelerate-decelerate. Any factor they were built with is
            // dropped. Other interpolator types are kept as loaded.
            if (timeInterpolator instanceof AccelerateDecelerateInterpolator
                    || timeInterpolator == null) {
                timeInterpolator = InterpolatorUtils.fastOutSlowInInterpolator;
            } else if (timeInterpolator instanceof AccelerateInterpolator) {
                timeInterpolator = InterpolatorUtils.fastOutLinearInInterpolator;
            } else if (timeInterpolator instanceof DecelerateInterpolator) {
                timeInterpolator = InterpolatorUtils.linearOutSlowInInterpolator;
            }
            MotionTiming mt = new MotionTiming();
            mt.repeatCount = 0;
            mt.repeatMode = 1;
            mt.delay = startDelay;
            mt.duration = duration;
            mt.interpolator = timeInterpolator;
            mt.repeatCount = oa.getRepeatCount();
            mt.repeatMode = oa.getRepeatMode();
            motionSpec.timings.put(propertyName, mt);
        }
        return motionSpec;
    }

    /**
     * A MotionSpec is equal to another MotionSpec if their timing objects are equal.
     * @param obj the object to compare this MotionSpec with.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        MotionSpec other = (MotionSpec) obj;
        // propertyValues is ignored, so specs with equal timings but different values compare
        // equal; hashCode follows the same rule.
        return timings.equals(other.timings);
    }

    @Override
    public int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public String toString() {
        // The identity hash makes equal specs print differently, which tells instances apart in
        // logs.
        return "\n" + MotionSpec.class.getName() + '{'
                + Integer.toHexString(System.identityHashCode(this)) + " timings: "
                + timings + "}\n";
    }

}
