/*
 * Consumes every touch on the list while the owning fragment is refreshing, which blocks
 * scrolling, and otherwise returns false so the view handles the event.
 */
package app.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * リフレッシュ中はRecyclerViewへのタッチを無効にする
 *
 */
public final class ScrollLockTouchListener implements View.OnTouchListener {
	/*
	 * (非 Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		if (fragment.refreshing) {
			return true;
		}
		return false;
	}

	public final MovieListFragment fragment;

	public ScrollLockTouchListener(MovieListFragment parent) {
		fragment = parent;
	}
	
}
