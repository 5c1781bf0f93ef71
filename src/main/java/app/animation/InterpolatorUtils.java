package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import app.util.DownloadUtils;

/**
 * Holds shared interpolators and interpolation helpers.
 */
public final class InterpolatorUtils {

    /** Standard linear interpolator. */
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    /**
     * Shared instances; MotionSpec.fromAnimators substitutes these for the framework accelerate
     * and decelerate interpolators it reads from resources.
     */
    public static final FastOutSlowInInterpolator fastOutSlowInInterpolator =
            new FastOutSlowInInterpolator();
    
    public static final FastOutLinearInInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();

    public static final LinearOutSlowInInterpolator linearOutSlowInInterpolator =
            new LinearOutSlowInInterpolator();

    public static final DecelerateInterpolator defaultDecelerateInterpolator =
            new DecelerateInterpolator();

    /**
     * Performs a linear interpolation between {@code a} and {@code b} with fraction {@code t}.
     */
    public static float lerp(float a, float b, float t) {
        return DownloadUtils.interpolate(b, a, t, a);
    }

    /**
     * Maps a value from one range to another using linear interpolation. Values outside the
     * 'from' range map to the matching end of the 'to' range.
     *
     * @param toMin to range minimum.
     * @param toMax to range max
     * @param fromMin from range min
     * @param fromMax from range max
     * @param value in the from range that needs to be mapped to the to range.
     *
     * @return the corresponding value in the to range.
     */
    public static float mapRange(float toMin, float toMax, float fromMin, float fromMax,
            float value) {
        // Clamping first also covers an empty range: when fromMin equals fromMax every value takes
        // one of these branches, so the division below never sees a zero width. Example:
        // mapRange(0, 100, 10, 20, 15) passes the fraction 0.5 to lerp.
        if (value <= fromMin) {
            return toMin;
        } else if (value >= fromMax) {
            return toMax;
        } else {
            return lerp(toMin, toMax, (value - fromMin) / (fromMax - fromMin));
        }
    }

    /**
     * Linearly interpolate between two values based on a fraction.
     */
    public static int lerpInt(int a, float t, int b) {
        // t is not clamped, and b - a is int arithmetic that can overflow for far-apart values.
        // Math.round rounds halves up: a=10, b=0, t=0.25 gives 10 + round(-2.5) = 8.
        return a + Math.round(t * (b - a));
    }
}
