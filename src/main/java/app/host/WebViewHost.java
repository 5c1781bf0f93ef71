/*
 * A single optional Back hook that comes with a default.
 */
package app.host;

/** A screen that may take the Back key itself (a web view going back, a stack popping). */
public interface WebViewHost {
    /** Handles Back inside the screen; true when it was used up. */
    default boolean onBackPressed() {
        // A screen that does not override this leaves Back to its caller.
        return false;
    }
}
