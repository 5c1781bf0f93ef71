/*
 * Click handler that dismisses the coach-mark overlay. It detaches the click listeners from both
 * target views, empties the overlay and records the hide flag through the activity's repository.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;

import jp.co.jalmevel.emtgapp.activities.MainActivity;

/**
 * コーチマークのオーバーレイを閉じるクリック処理
 */
public final class CoachDismissListener implements View.OnClickListener {
	public final MainActivity activity;
	public final View firstTarget;
	public final View secondTarget;
	public final ViewGroup overlay;

	public CoachDismissListener(MainActivity activity, View firstTarget, View secondTarget, ViewGroup overlay) {
		this.activity = activity;
		this.firstTarget = firstTarget;
		this.secondTarget = secondTarget;
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View v) {
		// Detaching both listeners first stops a later click on the other target from running this
		// again.
		firstTarget.setOnClickListener(null);
		secondTarget.setOnClickListener(null);
		overlay.removeAllViews();
		activity.repository.setCoachViewHideFlag();
	}
}
