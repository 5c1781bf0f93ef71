/*
 * Calls a list screen receives to clear itself, refresh, show loading and append a fetched page.
 */
package app.ui.contract;

import app.result.NewsListResult;

/** A news-style list screen, as its fetcher reports to it. */
public interface ListFragmentCallback {
    void resetItems();

    void onRefresh();

    void onLoadStart();

    void appendItems(NewsListResult result);
}
