/*
 * Both callbacks default to doing nothing, so a screen overrides only the one it needs.
 */
package app.listener;

/** A screen that can load its content again (after a reconnect or a reload request). */
public interface ReloadListener {
    default void onConnectivityChanged(boolean isNetworkAvailable) {
    }

    default void onReload(int actionId, String typeName) {
    }
}
