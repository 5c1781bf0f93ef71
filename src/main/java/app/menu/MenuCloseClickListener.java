/*
 * Keeps the menu fragment it was made for and looks up that fragment's activity only when clicked,
 * so it holds no activity reference of its own.
 */
package app.menu;

import android.view.View;

import jp.co.jalmevel.emtgapp.activities.MainActivity;

public final class MenuCloseClickListener implements View.OnClickListener {

    public MenuCloseClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    public final MenuFragment fragment;

    /**
     * Wired to the menu close button. It switches MainActivity to sub tab 0 and assumes the host
     * activity is a MainActivity.
     */
    @Override
    public void onClick(View view) {
        ((MainActivity) fragment.getActivity()).selectSubTab(0);
    }

}
