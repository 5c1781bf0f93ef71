/*
 * Turns possibly null entity strings into usable values: null becomes empty text, and flags are
 * read from their text.
 */
package app.common;

/** Null-safe conversions of the strings the API entities carry. */
public final class StringUtils {
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String toSafeString(String s) {
        return nullToEmpty(s);
    }

    /** "1" and "true" (any case) are true; anything else, null included, is false. */
    public static boolean toBoolean(String s) {
        // For example, "TRUE" gives true, while "yes" and "0" give false.
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }
}
