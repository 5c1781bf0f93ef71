/*
 * Plain string joins and one linear float formula, all static, with no state kept between calls.
 */
package app.util;

/** Small string and number helpers the downloads and animations share. */
public final class DownloadUtils {
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * Joins with no separator, so base must already end in one if the result needs it.
     */
    public static String combinePath(String base, String path) {
        return base + path;
    }

    public static String makeName(String prefix, String name) {
        return prefix + name;
    }

    /** (to - from) * fraction + start. */
    public static float interpolate(float to, float from, float fraction, float start) {
        // With to 10, from 2, fraction 0.5 and start 2 this gives 8 * 0.5 + 2 = 6.
        return (to - from) * fraction + start;
    }
}
