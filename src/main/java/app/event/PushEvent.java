/*
 * Immutable event whose source string is set once in the constructor.
 */
package app.event;

/** Posted when a push arrives; source names where it came from ("PushNotification"). */
public final class PushEvent {
    public final String source;

    public PushEvent(String source) {
        this.source = source;
    }
}
