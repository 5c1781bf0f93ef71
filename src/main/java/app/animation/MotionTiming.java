/*
 * Holds one animation's delay, duration, interpolator and repeat settings as public mutable
 * fields, and compares and hashes them by value.
 */
package app.animation;

import android.animation.TimeInterpolator;

import java.util.Objects;

/** The timing of one property animation in a MotionSpec; equal when every part is. */
public final class MotionTiming {
    public long delay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof MotionTiming)) {
            return false;
        }
        MotionTiming other = (MotionTiming) obj;
        // Objects.equals lets two null interpolators match; non-null interpolators are compared by
        // their own equals.
        return delay == other.delay && duration == other.duration && repeatCount == other.repeatCount
                && repeatMode == other.repeatMode && Objects.equals(interpolator, other.interpolator);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal timings get equal hashes.
        return Objects.hash(delay, duration, interpolator, repeatCount, repeatMode);
    }
}
