/*
 * A single callback with no arguments, fired on the screen underneath.
 */
package app.host;

/** Told when another screen is pushed over it. */
public interface BackTransitionListener {
    void onBackTransition();
}
