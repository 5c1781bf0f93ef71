/*
 * Base activity that throttles taps. When a single-pointer tap ends, it blocks all touches until
 * debounceTask runs 200 ms later. It also blocks touches while a transition is flagged. On start
 * it subscribes to bus events that set these flags, through ApiResponseConsumer kind 0 and
 * ResultConsumer kind 0, and it drops those subscriptions on stop. Touches pass straight through
 * whenever the last fragment is a ModalFragment.
 */
package app.ui.callbacks;

import app.tasks.RunnableTask;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.appcompat.app.AppCompatActivity;
import app.event.RxBus;
import app.event.TouchStateEvent;
import app.event.TransitionStartEvent;
import app.tasks.DebounceTask;

import app.ui.ModalFragment;

/**
 * 連続タッチを防止し、イベントバスからの通知を購読する抽象アクティビティクラスです。
 */
public abstract class BaseTouchActivity extends AppCompatActivity {
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that constructs the
	 * activity. Both the debounce task and the delayed hide task run on it.
	 */
	public final Handler mainHandler;
	public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
	public final Handler uiHandler;
	public boolean touchBlocked = false;
	public boolean touchDown = false;
	public final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Set by ApiResponseConsumer on a TransitionStartEvent and cleared in onStop.
	 */
	public boolean transitioning = false;
	public final RunnableTask hideDelayedTask;
	public final DebounceTask debounceTask;

	public BaseTouchActivity() {
		mainHandler = new Handler();
		uiHandler = new Handler(Looper.getMainLooper());
		hideDelayedTask = new RunnableTask(this, 13);
		debounceTask = new DebounceTask(this, 13);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		List fragments = getSupportFragmentManager().getFragments();
		// 最前面がモーダルの場合はタッチ制御を行わない
		if (fragments != null && fragments.size() > 0 && fragments.get(fragments.size() - 1) instanceof ModalFragment) {
			return super.dispatchTouchEvent(ev);
		}
		// Returning true consumes the event, so no view receives it.
		if (touchBlocked) {
			return true;
		}
		if (transitioning) {
			return true;
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			touchDown = true;
		} else if (action == MotionEvent.ACTION_UP && ev.getPointerCount() <= 1 && touchDown) {
			touchDown = false;
			mainHandler.removeCallbacks(debounceTask);
			mainHandler.postDelayed(debounceTask, 200L);
			touchBlocked = true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onStart() {
		super.onStart();
		RxBus bus = RxBus.instance;
		// The handlers stay live only between onStart and onStop. CompositeDisposable.clear
		// disposes them but allows new subscriptions on the next start.
		disposables.add(bus.subject.ofType(TransitionStartEvent.class)
			.subscribe(new ApiResponseConsumer(this, 0)));
		disposables.add(bus.subject.ofType(TouchStateEvent.class)
			.subscribe(new ResultConsumer(this, 0)));
	}

	@Override
	public void onStop() {
		super.onStop();
		disposables.clear();
		// Drops any pending hide task and resets the flag, so the activity does not come back
		// still in a transition.
		mainHandler.removeCallbacks(hideDelayedTask);
		transitioning = false;
	}
}
