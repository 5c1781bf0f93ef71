/*
 * Every method defaults to doing nothing, so implementers override only the states they show.
 */
package app.ui;

/** A list screen that shows its loading progress. */
public interface ProgressPresenter {
    default void showLoading() {
    }

    default void onPageLoaded() {
    }

    default void onEmpty() {
    }
}
