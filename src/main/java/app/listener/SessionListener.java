/*
 * All three callbacks default to empty bodies, so an implementer overrides only the ones it reacts
 * to.
 */
package app.listener;

/** Told when its screen is shown or hidden and when the login session changes. */
public interface SessionListener {
    default void onVisibilityChanged(boolean visible) {
    }

    default void onSessionChanged(boolean loggedIn) {
    }

    default void onSessionExpired() {
    }
}
