/*
 * Immutable event whose one int kind, fixed at construction, tells receivers which event occurred.
 */
package app.event;

/** An app-wide event identified by its kind. */
public final class AppEvent {
    public final int kind;

    public AppEvent(int kind) {
        this.kind = kind;
    }
}
