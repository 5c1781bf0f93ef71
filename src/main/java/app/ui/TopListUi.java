/*
 * Callbacks for a failed load, a loaded page, connectivity changes and reload requests.
 */
package app.ui;

/** The top feed screen, as its fetcher reports to it. */
public interface TopListUi {
    void onLoadFailed();

    void onPageLoaded();

    void onNetworkChanged(boolean isConnected);

    void onReloadRequested();
}
