/*
 * A yes-or-no query the host puts to the screen on top.
 */
package app.host;

/** A screen that decides whether the bottom bar shows while it is on top. */
public interface ToolbarHost {
    boolean isToolbarVisible();
}
