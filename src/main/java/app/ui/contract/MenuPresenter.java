package app.ui.contract;

import app.result.MenuResult;

/** A screen that shows the menu built from the menu API. */
public interface MenuPresenter {
    /** The menu arrived; failed is true when it is the fallback after a failed request. */
    void onMenuLoaded(MenuResult menu, boolean failed);

    /** The request ended without a menu. */
    default void onNothing() {
    }
}
