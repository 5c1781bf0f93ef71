/*
 * Handles a bottom-bar tab selection for MainActivity. It ignores events until the activity is
 * started. It then switches to the tab given at construction, falling back to HOME when that tab
 * maps to INVALID. Finally it tells session listeners which child became active and which one was
 * left. The emitted value is cast but does not choose the destination.
 */
package app.ui.callbacks;

import androidx.fragment.app.Fragment;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

import app.fragment.BackStackFragment;
import app.fragment.BaseFragmentWithToolbar;
import app.fragment.ChildHostFragment;

import jp.co.jalmevel.emtgapp.activities.MainTab;
import app.listener.ReloadListener;
import app.listener.SessionListener;

/**
 * ボトムナビゲーションのタブ選択時に表示するタブを切り替えるコンシューマーです。
 */
public final class TabSelectionConsumer implements Consumer {

	public final CustomBottomNavigationViewBar.Tab tab;
	public final MainActivity activity;

	public TabSelectionConsumer(MainActivity activity, CustomBottomNavigationViewBar.Tab tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public final void accept(Object o) {
		CustomBottomNavigationViewBar.Tab selected = (CustomBottomNavigationViewBar.Tab) o;
		MainActivity self = this.activity;
		// Nothing happens before the activity's isStarted flag is set.
		if (!self.isStarted) {
			return;
		}
		final BackStackFragment currentStack = self.getTabFragment(self.currentTab);
		if (currentStack != null) {
			currentStack.setFragmentVisible(true, false);
		}
		MainTab dest = MainActivity.toTab(this.tab);
		if (MainTab.INVALID.equals(dest)) {
			Objects.toString(selected);
			dest = MainTab.HOME;
		}
		// The child host is read before and after switchTab so the two results can be compared
		// below.
		ChildHostFragment previousChild = self.getTabFragment(self.currentTab);
		self.switchTab(dest, false);
		ChildHostFragment activeChild = self.getTabFragment(self.currentTab);
		if (activeChild != null) {
			final Fragment visibleFragment = activeChild.getCurrentFragment();
			if (visibleFragment instanceof ReloadListener) {
				((ReloadListener) visibleFragment).getClass();
			}
			BaseFragmentWithToolbar child = activeChild.child;
			if (child != null) {
				// The newly active toolbar child gets onSessionChanged(true) if it implements
				// SessionListener.
				if (child instanceof SessionListener) {
					((SessionListener) child).onSessionChanged(true);
				}
			}
		}
		// With no previous host there is no child to tell about the switch.
		if (previousChild == null) {
			return;
		}
		// Reselecting the same tab sends only onSessionChanged(true), never onSessionChanged(false).
		if (previousChild != activeChild) {
			// The previous host's toolbar child gets onSessionChanged(false). The hosts are
			// compared by reference.
			BaseFragmentWithToolbar child = previousChild.child;
			if (child != null) {
				if (child instanceof SessionListener) {
					((SessionListener) child).onSessionChanged(false);
				}
			}
		}
	}
}
