/*
 * Click handler for the home header buttons: mode 0 moves the owning MainTabsFragment one page
 * back, wrapping from the first page to the last, and any other mode scrolls the current
 * MovieListFragment's list to the top.
 */
package app.fragment;

import android.view.View;

/**
 * ナビゲーションボタンクリックリスナー
 */
public final class NavClickListener implements View.OnClickListener {
	public final MainTabsFragment owner;

	public final int mode;

	/**
	 * 初期化する
	 *
	 * @param fragment Androidフラグメント
	 * @param mode     種別
	 */
	public NavClickListener(MainTabsFragment fragment, int mode) {
		this.mode = mode;
		this.owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0: {
				int index = owner.currentIndex;
				if (owner.hasTabs()) {
					final int listSize = owner.tabs.size();
					// From page 0 with 5 tabs, -1 becomes 4.
					--index;
					if (index < 0) {
						index = listSize + index;
					}
				} else {
					index = 0;
				}
				owner.goToPage(index);
				break;
			}
			default: {
				MovieListFragment movieList = owner.getCurrentPage();
				if (movieList != null) {
					movieList.binding.recyclerView.smoothScrollToPosition(0);
				}
				break;
			}
		}
	}
}
