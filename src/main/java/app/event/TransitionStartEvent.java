package app.event;

/** Posted when a screen transition starts; BaseTouchActivity blocks touches until it ends. */
public final class TransitionStartEvent {
}
