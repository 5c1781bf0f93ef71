/*
 * Dismisses the coach mark the same way CoachDismissListener does, then opens the menu tab by
 * clicking its view in the bottom bar.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

/**
 * コーチマークを閉じた後、メニュータブをクリックするリスナーです。
 */
public final class CoachMenuClickListener implements View.OnClickListener {
	public final MainActivity activity;
	public final View firstTarget;
	public final View secondTarget;
	public final ViewGroup overlay;

	public CoachMenuClickListener(MainActivity activity, View firstTarget, View secondTarget, ViewGroup overlay) {
		this.activity = activity;
		this.firstTarget = firstTarget;
		this.secondTarget = secondTarget;
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View v) {
		firstTarget.setOnClickListener(null);
		secondTarget.setOnClickListener(null);
		overlay.removeAllViews();
		activity.repository.setCoachViewHideFlag();
		CustomBottomNavigationViewBar bottomBar = activity.binding.bottomBar;
		CustomBottomNavigationViewBar.Tab menuTab = CustomBottomNavigationViewBar.Tab.MENU;
		// メニュータブのビューを取得してクリックする
		int resolvedId;
		// Looks up the tab's index in the bar's item id list. Nothing is clicked when the index is
		// not below the list size or when no view has that id. callOnClick calls the tab's
		// listener directly, without the sound or accessibility event that performClick adds.
		int menuIndex = bottomBar.indexOfTab(menuTab);
		ArrayList<Integer> itemIds = bottomBar.itemIds;
		if (menuIndex < itemIds.size()) {
			resolvedId = itemIds.get(menuIndex);
			View tab = bottomBar.findViewById(resolvedId);
			if (tab != null) {
				tab.callOnClick();
			}
		}
	}
}
