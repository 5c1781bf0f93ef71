/*
 * A single-method callback, so it can be passed as a lambda.
 */
package app.ui.callbacks;

/** Told when a page it waits for has loaded. */
public interface LoadCallback {
    void onLoaded();
}
