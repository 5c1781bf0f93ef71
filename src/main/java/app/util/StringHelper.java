/*
 * Joins strings, and checks a 1-based enum value against its range before turning it into a code,
 * throwing IllegalArgumentException outside that range.
 */
package app.util;

/**
 * String helpers, and the code maps of the small enums the adapters and fragments keep as ints
 * (values 1..n, see EnumOrdinals): each maps a value to the int stored for it.
 */
public final class StringHelper {
    /**
     * The prefix goes first although it is the second argument.
     */
    public static String withPrefix(String s, String prefix) {
        return prefix + s;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** View-type code of a home cell type (1..8). */
    public static int codeOf(int cellType) {
        if (cellType < 1 || cellType > 8) {
            throw new IllegalArgumentException("cell type " + cellType);
        }
        // Home cell type 3 gives code 2; the range check runs first, so 0 or 9 never reach this
        // subtraction.
        return cellType - 1;
    }

    /** View-type code of a photo cell type (1..5). */
    public static int viewTypeOf(int cellType) {
        if (cellType < 1 || cellType > 5) {
            throw new IllegalArgumentException("cell type " + cellType);
        }
        return cellType - 1;
    }

    /** View-type code of a menu cell type (1..11): 1..10 as they are, 11 (fallback) -1. */
    public static int menuCodeOf(int cellType) {
        if (cellType < 1 || cellType > 11) {
            throw new IllegalArgumentException("cell type " + cellType);
        }
        // Menu type 4 stays 4 and 11 becomes -1, so no menu code is ever 0.
        return cellType == 11 ? -1 : cellType;
    }

    /** Stored code of a pending-scheme kind (1..4) or a web link transition mode (1..3). */
    public static int toValue(int kind) {
        if (kind < 1 || kind > 4) {
            throw new IllegalArgumentException("kind " + kind);
        }
        // A transition mode uses only 1..3 of this range, so mode 2 is stored as 1.
        return kind - 1;
    }
}
