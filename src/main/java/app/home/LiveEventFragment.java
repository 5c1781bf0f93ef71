/*
 * Loads the live list into a single-column feed and keeps the loaded rows in items, with the same
 * rows mirrored into feedAdapter. onCreateView starts the first load. tryStartLoading fetches page
 * currentPageText() on an io thread and delivers it to showLives on the main thread, while an
 * error is only logged before the refresh state is reset. Pending subscriptions sit in requests,
 * which onDetach clears, and selecting a cell finds its row by x.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.fragment.MovieListAdapter;
import app.fragment.MovieListFragment;
import app.fragment.ScaleInfo;
import app.result.NewsListResult;
import app.ui.AnimationType;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import timber.log.Timber;

/**
 * LIVE＆EVENT tab: the live list (category 3) in the rows of the news-style lists, ten a page
 * while scrolling; a row opens its page.
 */
public class LiveEventFragment extends MovieListFragment {
    public FeedAdapter feedAdapter = null;
    /**
     * Holds the rows loaded so far. Every clear and add here is repeated on feedAdapter, and
     * onCellSelected searches this list, not the adapter.
     */
    public final ArrayList<? super ScaleInfo> items = new ArrayList<>();
    public final CompositeDisposable requests = new CompositeDisposable();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tryStartLoading();
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        requests.clear();
    }

    @Override
    public final MovieListAdapter createAdapter(LayoutInflater inflater) {
        if (feedAdapter == null) {
            // The adapter is created once and reused if the view is recreated, and a new adapter
            // is seeded from items so that loaded rows reappear.
            feedAdapter = new FeedAdapter(getContext().getApplicationContext(), inflater);
            feedAdapter.columnCount = 1;
            feedAdapter.replaceItems(items);
            feedAdapter.visibleState = AnimationType.VISIBLE_FIRST_ANIME;
        }
        return feedAdapter;
    }

    @Override
    public final String getDefaultTitle() {
        return "LIVE＆EVENT";
    }

    @Override
    public final boolean tryStartLoading() {
        if (super.tryStartLoading()) {
            return false;
        }
        // The subscription is kept in requests so that onDetach can dispose it together with any
        // other pending request.
        requests.add(((EMTGApplication) getActivity().getApplication()).getDataAcquirer()
                .getLiveObservable("3", currentPageText(), "10", refreshing)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLives, error -> {
                    Timber.e("fetchLiveList onError,, err=" + error);
                    resetRefreshState();
                }));
        return true;
    }

    /** A first null element is the server's "no more" mark. */
    public final void showLives(List<EmtgNewsResponse> list) {
        // An empty list ends loading without touching the rows or currentPage, and only the
        // refresh state is reset.
        if (list.isEmpty() || list.get(0) == null) {
            resetRefreshState();
            return;
        }
        NewsListResult result = NewsListResult.from(list);
        if (currentPage == 0) {
            items.clear();
            feedAdapter.clearItems();
        }
        ArrayList<ScaleInfo> newItems = new ArrayList<>();
        for (NewsListResult.PostInfo post : result.items) {
            // x continues 1-based from the rows already held. With 10 rows, the second new post
            // gets 10 + 1 + 1 = 12.
            newItems.add(new FeedItem(post, items.size() + newItems.size() + 1, 1));
        }
        if (!newItems.isEmpty()) {
            items.addAll(newItems);
            feedAdapter.addItems(newItems);
            // The page number advances only when this page added rows.
            currentPage++;
        }
        resetRefreshState();
    }

    @Override
    public final void onCellSelected(int x) {
        for (Object o : items) {
            // Every element is cast to FeedItem, and a row without data opens nothing.
            FeedItem item = (FeedItem) o;
            if (item.x == x && item.data != null) {
                loadNamedPage(item.data.pageName);
                return;
            }
        }
    }

    @Override
    public final void openScheme(int schemeCode, String arg) {
        // Only scheme 3 is handled, by starting a refresh, and arg is ignored.
        if (schemeCode == 3) {
            startRefresh();
        }
    }
}
