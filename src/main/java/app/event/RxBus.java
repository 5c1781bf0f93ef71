/*
 * Process-wide bus built on one PublishSubject: an event reaches only the subscribers present when
 * post runs.
 */
package app.event;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's one event bus (also named EventHub / Events.bus / EventDispatcher by callers):
 * subscribers filter {@link #subject} by event type, posters call {@link #post}.
 */
public final class RxBus {
    public static final RxBus instance = new RxBus();

    /**
     * toSerialized lets post be called from several threads without overlapping onNext calls.
     */
    public final Subject<Object> subject = PublishSubject.create().toSerialized();

    public final void post(Object event) {
        subject.onNext(event);
    }
}
