/*
 * Runs the home tab of the movie list: a three-column grid whose HomeItem rows fill a full row,
 * and whose first page starts as five placeholder rows. It loads the top list through a
 * TopListFetcher, made on first use, on an IO thread and handles results on the main thread. The
 * presenter's view field points back here from each load until onDetach clears it. Taps are
 * matched to topListItems by 1-based cell number and open either a photo detail screen or a named
 * page. After scrolling, it picks one visible video row to play, comparing the first visible
 * position and top offset with the values saved last time to tell the scroll direction.
 */
package app.home;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.callbacks.ResultConsumer;
import app.result.TopItems.ItemInfo;
import androidx.core.content.ContextCompat;
import app.util.EnumOrdinals;
import app.fragment.BaseFragmentWithToolbar;
import app.fragment.MovieListAdapter;
import app.fragment.MovieListFragment;
import app.fragment.ScaleInfo;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import app.rx.CacheWriteConsumer;
import app.rx.TopListObserver;
import app.rx.TopListCompleteAction;
import app.rx.TopListFetcher;
import app.util.AppStarter;
import app.util.AppState;
import app.ui.TopListUi;
import app.ui.AnimationType;

public class HomeFragment extends MovieListFragment implements TopListUi {
    /**
     * Holds the same entries, in the same order, as the adapter, so an adapter position indexes it
     * directly; onPageScrolled casts each element to HomeItem.
     */
    public final ArrayList<? super ScaleInfo> entries;
    /**
     * First visible position and the first child's top offset saved at the last playback choice in
     * onPageScrolled; both start at 0 and are compared with fresh values to tell the scroll
     * direction.
     */
    public int lastFirstVisible;
    public int lastOffset;
    /**
     * Made once in createAdapter and reused afterwards; getSpanSize and onPageScrolled read it and
     * assume it is set.
     */
    public HomeAdapter listAdapter;
    /**
     * Created on the first tryStartLoading call and kept from then on.
     */
    public TopListFetcher presenter;
    /**
     * Cell numbers are 1-based against this list: cell 1 reads element 0.
     */
    public final ArrayList<ItemInfo> topListItems;

    public HomeFragment() {
        this.listAdapter = null;
        this.lastFirstVisible = 0;
        this.lastOffset = 0;
        this.entries = new ArrayList<>();
        this.topListItems = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation turns autoplay on; calling super skips this class's override, so
        // neither refreshAutoPlayType nor pausePlayback runs before the view exists.
        if (savedInstanceState == null) {
            super.setAutoPlayEnabled(true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The carousel base may be missing from the inflated layout; when present it gets the
        // dimension, rounded to whole pixels (12.6 becomes 13), on the left, top and right, with
        // no bottom padding.
        RelativeLayout carouselBase = (RelativeLayout)v.findViewById(R.id.reservation_carousel_base);
        if (carouselBase != null) {
            int px = Math.round(getResources().getDimension(R.dimen.movie_carousel_padding));
            carouselBase.setPadding(px, px, px, 0);
            carouselBase.setBackgroundResource(R.drawable.background_soltara);
        }
        // Loading starts again on each view creation, while the adapter kept in listAdapter
        // carries its items over.
        tryStartLoading();
        return v;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        TopListFetcher presenter = this.presenter;
        if (presenter != null) {
            // Drops the presenter's link back to this fragment; tryStartLoading sets it again
            // before the next fetch.
            presenter.view = null;
        }
    }

    @Override
    public final void setAutoPlayEnabled(boolean enabled) {
        // Enabling also refreshes the autoplay type and disabling pauses playback; setPlayerActive
        // follows the same pattern.
        super.setAutoPlayEnabled(enabled);
        if (enabled) {
            refreshAutoPlayType();
        } else {
            pausePlayback();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback is paused here, and refreshed in onResume, only while the inherited
        // autoPlayActive flag is set.
        if (this.autoPlayActive) {
            pausePlayback();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.autoPlayActive) {
            refreshAutoPlayType();
        }
    }

    @Override
    public final int defaultPageIndex() {
        // -1 is the currentPage value that tryStartLoading and loadInitialData treat as the first
        // page.
        return -1;
    }

    @Override
    public final String getDefaultTitle() {
        return "HOME";
    }

    @Override
    public final int getMenuResId() {
        return -1;
    }

    @Override
    public final MovieListAdapter createAdapter(LayoutInflater inflater) {
        // Returning the kept adapter lets a recreated view show its existing items; entries are
        // copied in only when the adapter is first made.
        if (this.listAdapter != null) {
            return this.listAdapter;
        }
        HomeAdapter adapter = new HomeAdapter(getContext().getApplicationContext(), inflater);
        AnimationType visibleState = adapter.visibleState = AnimationType.VISIBLE_FIRST_ANIME;
        this.listAdapter = adapter;
        // Three columns, matching the span count of the grid layout manager below.
        adapter.columnCount = 3;
        adapter.replaceItems(this.entries);
        MovieListAdapter baseAdapter = this.listAdapter;
        baseAdapter.visibleState = visibleState;
        return baseAdapter;
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // HomeItem rows take index spans, which their constructor sets to 3, so each fills a full
        // row; any other entry takes one of the three spans.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                ScaleInfo entry = HomeFragment.this.listAdapter.getItem(position);
                return entry instanceof HomeItem ? ((HomeItem) entry).index : 1;
            }
        });
        return manager;
    }

    @Override
    public final boolean tryStartLoading() {
        // A true result from the superclass ends the call with false and starts no fetch.
        if (super.tryStartLoading()) {
            return false;
        }
        // The inherited refreshing flag decides whether the fetch refreshes, except on the first
        // page, where refresh is forced and the cache key is empty.
        boolean needToRefresh = this.refreshing;
        if (this.presenter == null) {
            this.presenter = new TopListFetcher(((EMTGApplication) getActivity().getApplication()).getDataAcquirer());
        }
        this.presenter.view = this;
        String cacheKey = currentPageText();
        if (currentPage == -1) {
            cacheKey = "";
            needToRefresh = true;
        }
        // Mode 1 calls AppStarter.start and shows placeholders without fetching; every other mode
        // subscribes to the top-list observable.
        switch (AppState.mode) {
            case 1:
                AppStarter.start();
                loadInitialData();
                break;
            default: {
                TopListFetcher presenter = this.presenter;
                // The fetch runs on an IO thread and is observed on the main thread; each emitted
                // response first goes to CacheWriteConsumer under cacheKey, and the four subscribe
                // arguments handle, in order, each item, an error, completion and the subscription
                // itself.
                presenter.dataAcquirer.getTopObservable(cacheKey, needToRefresh).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new CacheWriteConsumer(cacheKey, 1))
                        .subscribe(new ResultConsumer(presenter, 3), new TopListObserver(presenter, 0), new TopListCompleteAction(presenter, 1), new TopListObserver(presenter, 1));
                break;
            }
        }
        // Only below API 29 is external storage write access checked; 0 is PERMISSION_GRANTED, so
        // a missing grant triggers a request with code 7 unless the repository records
        // never-ask-again, and a present grant clears that record.
        if (Build.VERSION.SDK_INT < 29) {
            String[] permissionName = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            if (ContextCompat.checkSelfPermission(getContext(), permissionName[0]) != 0) {
                if (!repository.getExternalStoragePermissionNeverAskAgain()) {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 7);
                }
            } else {
                repository.setExternalStoragePermissionNeverAskAgain(false);
            }
        }
        return true;
    }

    public final void loadInitialData() {
        ArrayList<? super ScaleInfo> addedItems;
        // Only the first page clears both lists and the adapter; every call resets the refresh
        // state.
        if (this.currentPage == -1) {
            this.topListItems.clear();
            this.entries.clear();
            this.listAdapter.clearItems();
            ArrayList<ScaleInfo> newItems = new ArrayList<>();
            // Placeholder entries shown until the top list has been loaded.
            for (int pageIndex = 1; pageIndex <= 5; pageIndex++) {
                // Each placeholder has null data, which gives viewType 8, and carries its page
                // number from 1 to 5.
                newItems.add(new HomeItem(null, pageIndex));
            }
            addedItems = this.entries;
            // The same new items go to entries and to the adapter, keeping positions aligned for
            // onPageScrolled.
            addedItems.addAll(newItems);
            this.listAdapter.addItems(newItems);
            RecyclerView recyclerView = this.binding.recyclerView;
            recyclerView.invalidate();
        }
        resetRefreshState();
    }

    @Override
    public final void onLoadFailed() {
        resetRefreshState();
    }

    @Override
    public final void onPageLoaded() {
        // A finished page load resets paging state and starts another load at once.
        resetPage();
        tryStartLoading();
    }

    @Override
    public final void onCellSelected(int cell) {
        ArrayList<ItemInfo> items = this.topListItems;
        ItemInfo data = null;
        // A null or empty list, cell 0, or a cell past the end leaves data null and the tap does
        // nothing; for example cell 3 with two items is ignored.
        if (!(items == null || items.isEmpty())) {
            int index = cell - 1;
            if (index >= 0 && items.size() > index) {
                data = items.get(index);
            }
        }
        if (data != null) {
            // linkType arrives as a string; a non-numeric value makes parseInt throw
            // NumberFormatException.
            int linkType = Integer.parseInt(data.linkType);
            String link = data.linkUrl;
            boolean openListImage;
            ArrayList<ImageData> photos;
            int imageIndex;
            EmtgTopResponse.Images img;
            switch (linkType) {
                // Type 5 collects every image with its title; the photo detail screen, sliding in
                // from the bottom, opens only when showImageList is set and at least one photo
                // exists, and the web view, if present, also loads the link; otherwise the link
                // opens as a named page.
                case 5:
                    photos = new ArrayList<>();
                    List images = data.images;
                    if (!images.isEmpty()) {
                        for (imageIndex = 0; imageIndex < images.size(); imageIndex++) {
                            img = (EmtgTopResponse.Images) images.get(imageIndex);
                            photos.add(new ImageData(img.getImage(), img.getTitle()));
                        }
                    }
                    openListImage = data.showImageList;
                    if (openListImage && !photos.isEmpty()) {
                        WebView webView = this.webView;
                        if (webView != null) {
                            webView.loadUrl(link);
                        }
                        showFragment(PhotoDetailFragment.newInstance(data.listImageTitle, data.dateStart, photos), BaseFragmentWithToolbar.TransitionType.SLIDE_BOTTOM, true);
                        return;
                    } else {
                        loadNamedPage(link);
                        return;
                    }
                // Type 7 and every other type open the link as a named page.
                case 7:
                    loadNamedPage(link);
                    return;
                default:
                    loadNamedPage(link);
                    return;
            }
        }
    }

    @Override
    public final void onNetworkChanged(boolean isConnected) {
        // The flag is MainTabsFragment.onVisibilityChanged's: true while a page covers this tab.
        if (!isConnected) {
            // With the tab uncovered autoplay is refreshed; once a page covers it, playback
            // pauses.
            refreshAutoPlayType();
        } else {
            pausePlayback();
        }
    }

    @Override
    public final void openScheme(int page, String info) {
        // Only page 3 triggers a refresh; info is not used.
        if (page == 3) {
            startRefresh();
        }
    }

    @Override
    public final void onReloadRequested() {
        startRefresh();
    }

    @Override
    public final void setPlayerActive(boolean isActive) {
        super.setPlayerActive(isActive);
        if (isActive) {
            refreshAutoPlayType();
        } else {
            pausePlayback();
        }
    }

    @Override
    public final void onPageScrolled(int state) {
        // Runs only for state 0, with entries present and at least one child laid out by a grid
        // layout manager.
        if (state == 0 && !this.entries.isEmpty()) {
            RecyclerView recyclerView = this.binding.recyclerView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if ((layoutManager instanceof GridLayoutManager) && recyclerView.getChildCount() > 0) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int first = gridLayoutManager.findFirstVisibleItemPosition();
                int last = gridLayoutManager.findLastVisibleItemPosition();
                // Each visible position from first to last is cast to HomeItem, so entries must
                // hold only HomeItems here.
                if (this.entries.size() > last) {
                    ArrayList<Integer> possibleList = new ArrayList<>();
                    for (int i = first; i <= last; i++) {
                        HomeItem homeHolder = (HomeItem) this.entries.get(i);
                        // A candidate needs a viewType matching ordinal 3 and a non-empty movie
                        // URL; data is read only after the type check passes.
                        if (EnumOrdinals.matches(homeHolder.viewType, 3) && !TextUtils.isEmpty(homeHolder.data.movieUrl)) {
                            possibleList.add(Integer.valueOf(i));
                        }
                    }
                    if (possibleList.isEmpty()) {
                        // With no candidate the playing position is cleared and the saved scroll
                        // values stay as they were.
                        this.listAdapter.playingPosition = -1;
                        return;
                    }
                    int top = recyclerView.getChildAt(0).getTop();
                    // Scrolling up plays the first candidate, scrolling down the last one.
                    if (this.lastFirstVisible >= first && (first < this.lastFirstVisible || this.lastOffset < top)) {
                        Integer playPos = possibleList.get(0);
                        this.listAdapter.playingPosition = playPos;
                        this.listAdapter.playEntry((MovieListAdapter.PlayerEntry) this.listAdapter.entriesByPosition.get(playPos));
                    } else {
                        // In this branch lastFirstVisible >= first holds only when first is
                        // unchanged and top has not risen, so the test passes only when top is
                        // also unchanged, and then nothing is played or saved.
                        if (this.lastFirstVisible >= first && top >= this.lastOffset) {
                            return;
                        }
                        Integer playPos = possibleList.get(possibleList.size() - 1);
                        this.listAdapter.playingPosition = playPos;
                        this.listAdapter.playEntry((MovieListAdapter.PlayerEntry) this.listAdapter.entriesByPosition.get(playPos));
                    }
                    // Saved only after a playback choice, for the next direction check.
                    this.lastFirstVisible = first;
                    this.lastOffset = top;
                }
            }
        }
    }
}
