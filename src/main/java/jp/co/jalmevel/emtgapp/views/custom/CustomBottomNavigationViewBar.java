/*
 * Extends the material bottom navigation bar with a Tab kept in currentTab, where MENU, CLOSE and
 * HOME share one menu item whose look alternates between MENU and CLOSE. A tap is turned into a
 * Tab by the constructor's listener and passed to selectTab, which has the MainActivity behind
 * tabSelectedListener clear a tab's back stack, redraws the tabs and hands the tab to
 * TabSelectionConsumer. updateTabAppearance finds item views through itemIds, which
 * onAttachedToWindow fills, so setCurrentItem defers its work through pendingSetup until then.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

import app.fragment.BackStackFragment;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.core.content.ContextCompat;
import app.ui.callbacks.FcmTokenListener;
import app.ui.callbacks.TabSelectionConsumer;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.MainTab;
public class CustomBottomNavigationViewBar extends BottomNavigationView {
  public static final int DEFAULT_POSITION = 0;
  public Tab currentTab = Tab.MENU;
  /**
   * Flipped by each updateTabAppearance call for MENU, CLOSE or HOME and set back to true by
   * TICKET or MY_PAGE; decides whether the shared item gets the MENU or the CLOSE look.
   */
  public boolean showingMenu = true;
  public TabSelectedListener tabSelectedListener = null;
  /**
   * View ids of the item views in child order; the menu index from indexOfTab is used as an index
   * here, so the menu order must match the child order.
   */
  public final ArrayList<Integer> itemIds = new ArrayList<>();
  public Runnable pendingSetup = null;

  public enum Tab {
    MENU(R.id.destination_menu, R.drawable.tab_icon_menu, R.string.tab_title_menu),
    TICKET(R.id.destination_ticket, R.drawable.tab_icon_ticket, R.string.tab_title_ticket),
    MY_PAGE(R.id.destination_mypage, R.drawable.tab_icon_mypage, R.string.tab_title_mypage),
    /**
     * CLOSE and HOME use the same menu item id as MENU, so indexOfTab gives all three the same
     * index.
     */
    CLOSE(R.id.destination_menu, R.drawable.tab_icon_close, R.string.tab_title_close),
    HOME(R.id.destination_menu, R.drawable.tab_icon_home, R.string.tab_title_home);

    public final int menuItemId;
    public final int iconRes;
    public final int titleRes;

    Tab(@IdRes int menuItemId, @DrawableRes int iconRes, @StringRes int titleRes) {
      this.menuItemId = menuItemId;
      this.iconRes = iconRes;
      this.titleRes = titleRes;
    }
  }

  public CustomBottomNavigationViewBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The shared item opens the menu, or goes HOME while the menu shows. Returning true keeps the
    // item shown as selected.
    setOnNavigationItemSelectedListener(menuItem -> {
      // Example: from TICKET or MY_PAGE a tap on the shared item gives MENU, and from MENU it
      // gives HOME.
      Tab selectedTab = currentTab == Tab.MENU ? Tab.HOME : Tab.MENU;
      final int itemId = menuItem.getItemId();
      if (itemId == R.id.destination_ticket) {
        selectedTab = Tab.TICKET;
      } else if (itemId == R.id.destination_mypage) {
        selectedTab = Tab.MY_PAGE;
      }
      selectTab(this, selectedTab);
      return true;
    });
  }

  public static void selectTab(CustomBottomNavigationViewBar barView, final Tab tab) {
    boolean tabChanged = !barView.currentTab.equals(tab);
    // Reselecting the ticket or my page tab is handled like a change
    if (!tabChanged) tabChanged = tab.equals(Tab.TICKET) || tab.equals(Tab.MY_PAGE);

    barView.currentTab = tab;
    if (barView.tabSelectedListener != null) {
      // The listener is cast to FcmTokenListener to reach its activity, so any other
      // TabSelectedListener implementation fails here with a ClassCastException.
      final MainActivity activity = ((FcmTokenListener) barView.tabSelectedListener).activity;
      // While the activity's tab is INVALID, no back stack is cleared and nothing is redrawn,
      // though currentTab has already changed.
      if (MainTab.INVALID.equals(activity.currentTab)) {
        Objects.toString(activity.currentTab);
      } else if (tabChanged) {
        // activity.currentTab still names the tab shown before this selection, so that tab's back
        // stack is cleared with false; a reselection below passes true instead.
        final BackStackFragment fragment = activity.getTabFragment(activity.currentTab);
        if (fragment != null) fragment.clearBackStackOrDefer(false);
        barView.updateTabAppearance(tab);
        // The consumer receives the tab on the Android main thread.
        Observable.just(tab)
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TabSelectionConsumer(activity, tab));
      } else {
        final BackStackFragment fragment = activity.getTabFragment(activity.currentTab);
        if (fragment != null) fragment.clearBackStackOrDefer(true);
      }
    }
  }

  public final void updateCurrentTab(Tab tab) {
    // Unlike selectTab this never notifies the activity; it only redraws and, for TICKET and
    // MY_PAGE, checks their menu item so the bar marks it.
    if (currentTab.equals(tab)) return;

    updateTabAppearance(tab);

    currentTab = tab;
    if (currentTab == Tab.TICKET || currentTab == Tab.MY_PAGE)
      getMenu().findItem(currentTab.menuItemId).setChecked(true);
  }

  public final int indexOfTab(Tab tab) {
    final Menu menu = getMenu();
    int index = 0;
    // Returns menu.size() when no item has the tab's id, e.g. 3 for a three-item menu;
    // updateTabAppearance checks the result against itemIds.size().
    for (; index < menu.size(); ++index)
      if (menu.getItem(index).getItemId() == tab.menuItemId) break;
    return index;
  }

  /**
   * Updates the icon, title and background of the tabs.
   *
   * @param requestedTab タブ種別
   */
  public final void updateTabAppearance(final Tab requestedTab) {

    Tab tab = requestedTab;
    boolean nextShowingMenu = true;
    // Menu tabs alternate: with showingMenu true the MENU look is drawn and showingMenu becomes
    // false, so the next such request draws CLOSE and sets it back to true.
    switch (requestedTab) {
      case HOME:
      case MENU:
      case CLOSE:
        if (showingMenu) {
          tab = Tab.MENU;
          nextShowingMenu = false;
        } else {
          tab = Tab.CLOSE;
        }
        break;
      default:
        break;
    }

    final Menu menu = getMenu();
    final int index = indexOfTab(tab);

    View tabView = null;
    // No view is found before onAttachedToWindow fills itemIds or when the index is past the list;
    // the method then returns early and showingMenu is left as it was.
    if (index < itemIds.size()) {
      tabView = findViewById(itemIds.get(index));
    }

    if (tabView == null) {
      return;
    }

    // Switching to TICKET or MY_PAGE gives the shared item the HOME icon and title.
    if (tab != Tab.CLOSE && tab != Tab.MENU) {
      final MenuItem homeItem = menu.getItem(indexOfTab(Tab.HOME));
      homeItem.setIcon(ContextCompat.getDrawable(this.getContext(), R.drawable.tab_icon_home));
      homeItem.setTitle(getContext().getString(R.string.tab_title_home));
    }

    // Reset the background of every tab
    for (int i = 0; i < itemIds.size(); i++) {
      View resetView = findViewById(itemIds.get(i));
      if (resetView != null) resetView.setBackgroundColor(getResources().getColor(R.color.tab_background));
    }

    MenuItem item = menu.getItem(index);
    item.setIcon(tab.iconRes != -1 ? ContextCompat.getDrawable(this.getContext(), tab.iconRes) : null);
    item.setTitle(tab.titleRes != -1 ? getContext().getString(tab.titleRes) : null);
    // MENU keeps the plain background; CLOSE, TICKET and MY_PAGE get the highlight color.
    if (tab != Tab.MENU) tabView.setBackgroundColor(getResources().getColor(R.color.tab_highlight));
    showingMenu = nextShowingMenu;
  }

  public Tab getCurrentItem() {
    return this.currentTab;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Cleared first so a second attach does not append duplicate ids.
    itemIds.clear();

    // Searches from the root view, so the first BottomNavigationMenuView in the whole window
    // hierarchy is used.
    ViewGroup bnv = findTabBar(getRootView());
    if (bnv != null) {
      for (int i = 0; i < bnv.getChildCount(); i++) {
        View tabView = bnv.getChildAt(i);
        if ((tabView instanceof BottomNavigationItemView)) {
          // Let the icon view wrap its content
          final View icon = tabView.findViewById(R.id.navigation_bar_item_icon_view);
          if (icon != null) {
            icon.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            icon.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
          }

          itemIds.add(tabView.getId());
        }
      }
    }

    // Run the setup that waited for the item views
    if (pendingSetup != null) {
      // Cleared after running so a deferred setCurrentItem takes effect once.
      pendingSetup.run();
      pendingSetup = null;
    }
  }

  /**
   * Depth-first search that returns the first BottomNavigationMenuView found, the view itself
   * included, or null when there is none.
   */
  public static BottomNavigationMenuView findTabBar(View rootView) {
    if (rootView instanceof BottomNavigationMenuView) {
      return (BottomNavigationMenuView) rootView;
    }

    BottomNavigationMenuView result = null;
    if (rootView instanceof ViewGroup) {
      ViewGroup rootGroup = (ViewGroup) rootView;
      for (int i = 0; i < rootGroup.getChildCount(); i++) {
        result = findTabBar(rootGroup.getChildAt(i));
        if (result != null) {
          break;
        }
      }
    }
    return result;
  }

  public void setCurrentItem(Tab tab) {
    // Until item ids are known the call is stored, and a later call before attach replaces an
    // earlier one, so only the last requested tab is applied.
    if (itemIds.size() == 0) pendingSetup = () -> updateCurrentTab(tab);
    else updateCurrentTab(tab);
  }

  /**
   * タブが変更された際のイベントリスナーです。
   *
   * @param tabSelectedListener タブ選択リスナー
   */
  public void setOnTabSelectedListener(TabSelectedListener tabSelectedListener) {
    this.tabSelectedListener = tabSelectedListener;
  }

  public interface TabSelectedListener {
  }

  public int getNavigationItemIdListSize() {
    return itemIds.size();
  }
}
