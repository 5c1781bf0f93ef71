/*
 * Static helpers mapping small input codes to output codes, reading a list from its end, and
 * appending a number to text.
 */
package jp.soltara.tixpluslib.ticket.vaccine;

import java.util.ArrayList;

/**
 * Small code maps and list and text helpers.
 */
public final class VaccineUnlockDispatcher {

    /**
     * 1 gives 1 and 2 gives -1; any other input reaches throw null, which raises
     * NullPointerException.
     */
    public static int toSignum(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * Codes 1 and 2 pass through, 3 becomes -1, and others throw likewise.
     */
    public static int toThreeStateCode(int value) {
        switch (value) {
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

    /**
     * 1 to 10 map to themselves and 11 to -1.
     */
    public static int toElevenStateCode(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * Offset 1 returns the last element; offset 0 or above the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, ArrayList list) {
        return list.get(list.size() - offset);
    }

    /**
     * Puts the decimal id after s, so s "seat" and id 3 give "seat3".
     */
    public static String appendIndex(int id, String s) {
        return new StringBuilder(s).append(id).toString();
    }
}
