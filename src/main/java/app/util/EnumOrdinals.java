/*
 * Converts between the 1-based int values of the small enums and their 0-based ordinals.
 */
package app.util;

/** The small enums kept as ints: value k of an n-value enum is its ordinal plus one. */
public final class EnumOrdinals {
    /** All values of an n-value enum: 1..n. */
    public static int[] values(int n) {
        // n of 3 yields {1, 2, 3}, n of 0 an empty array, and a negative n throws
        // NegativeArraySizeException.
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int ordinal(int value) {
        return value - 1;
    }

    public static boolean matches(int a, int b) {
        return a == b;
    }
}
