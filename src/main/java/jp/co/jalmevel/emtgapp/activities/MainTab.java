/*
 * The first four codes equal their ordinals; INVALID breaks that with -1 and borrows the MENU bar
 * tab, so code and ordinal cannot stand in for each other on it.
 */
package jp.co.jalmevel.emtgapp.activities;

import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

/**
 * The tab hosts of MainActivity, in host-slot order (ordinals 0-3); INVALID means no tab yet.
 * code is what the saved state keeps, barTab the bottom bar item that shows the tab.
 */
public enum MainTab {
    HOME(0, CustomBottomNavigationViewBar.Tab.HOME),
    TICKET(1, CustomBottomNavigationViewBar.Tab.TICKET),
    MY_PAGE(2, CustomBottomNavigationViewBar.Tab.MY_PAGE),
    MENU(3, CustomBottomNavigationViewBar.Tab.MENU),
    INVALID(-1, CustomBottomNavigationViewBar.Tab.MENU);

    public final int code;
    public final CustomBottomNavigationViewBar.Tab barTab;

    MainTab(int code, CustomBottomNavigationViewBar.Tab barTab) {
        this.code = code;
        this.barTab = barTab;
    }
}
