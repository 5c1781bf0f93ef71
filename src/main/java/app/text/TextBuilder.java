/*
 * Starts a StringBuilder holding the label and then the separator, ready for a value.
 */
package app.text;

public final class TextBuilder {
    public static StringBuilder withLabel(String label, String separator) {
        return new StringBuilder(label).append(separator);
    }
}
