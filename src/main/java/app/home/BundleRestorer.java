/*
 * Keeps a fixed int type code and offers static helpers: isFinal treats states 1 and 2 as not
 * final and 3 and 4 as final, mapCode maps 1, 2 and 3 to 1, 2 and -1, and joinKey appends
 * fromIndex to fromKey, using length only as buffer capacity.
 */
package app.home;

/**
 * The type code is set at construction and never changed
 * afterwards.
 */
public final class BundleRestorer {
    public final int type;

    public BundleRestorer(int type) {
        this.type = type;
    }

    public static boolean isFinal(int state) {
        // Any state outside 1 to 4 throws a NullPointerException, because throw null is used.
        switch (state) {
            case 1:
            case 2:
                return false;
            case 3:
                return true;
            case 4:
                return true;
            default:
                throw null;
        }
    }

    public static int mapCode(int errType) {
        switch (errType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return -1;
            default:
                throw null;
        }
    }

    public static int keyLength(int base, String str) {
        // String.valueOf turns a null str into "null", so keyLength(2, null) is 6, while
        // keyLength(2, "ab") is 4.
        return String.valueOf(str).length() + base;
    }

    public static String joinKey(int length, int fromIndex, String fromKey) {
        StringBuilder builder = new StringBuilder(length);
        builder.append(fromKey);
        builder.append(fromIndex);
        return builder.toString();
    }
}
