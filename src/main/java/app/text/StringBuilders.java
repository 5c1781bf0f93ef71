/*
 * Starts a StringBuilder holding a followed by b, ready for more appends.
 */
package app.text;

public final class StringBuilders {
    public static StringBuilder builderOf(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
