/*
 * A single callback through which a screen reacts to a repeated tab tap.
 */
package app.listener;

/** Told when its bottom tab is tapped again while shown. */
public interface DuplicateTapHandler {
    void handleDuplicateTap();
}
