/*
 * Two calls with no arguments that a screen implements to react to being covered or uncovered.
 */
package app.listener;

/** Told when a screen is pushed over it (hide) or it comes back (show). */
public interface FragmentVisibility {
    void show();

    void hide();
}
