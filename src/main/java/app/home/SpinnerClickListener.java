/*
 * Holds the movie list fragment and flips its dropdownView on each click. dropdownView is read at
 * click time, so it must be set by then, and an INVISIBLE dropdown counts as closed and becomes
 * VISIBLE.
 */
package app.home;

import android.view.View;

/**
 * The category button of the movie list: opens the dropdown, or closes it when it is open.
 */
public final class SpinnerClickListener implements View.OnClickListener {
    public final MovieListFragment fragment;

    public SpinnerClickListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View dropdown = fragment.dropdownView;
        dropdown.setVisibility(dropdown.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
