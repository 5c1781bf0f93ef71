/*
 * Immutable event holding one int touch state, fixed at construction.
 */
package app.event;

/** Touch state change; states 1 and 2 make BaseTouchActivity block touches for a moment. */
public final class TouchStateEvent {
    public final int state;

    public TouchStateEvent(int state) {
        this.state = state;
    }
}
