/*
 * Shows photo entries as one-column cards through a CardAdapter and loads them page by page with a
 * PhotoListFetcher on RxJava schedulers. onCreateView builds a WebView and the presenter, points
 * the presenter at this fragment and starts loading. onDestroyView tears the WebView down, and
 * onDetach clears the presenter's view. When AppState.mode is 1, loading is replaced by reload,
 * which on the first page shows five PhotoItems without a photo. A tap arrives in onCellSelected
 * with an item's x and leads to a PhotoDetailFragment for logged-in photos, or to a named page
 * otherwise.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.result.PhotoInfo;
import app.fragment.BaseFragmentWithToolbar;
import app.fragment.EmptyWebViewClient;
import app.fragment.MovieListAdapter;
import app.fragment.MovieListFragment;
import app.fragment.ScaleInfo;
import app.rx.FetchCompleteAction;
import app.rx.PhotoListFetcher;
import app.rx.PhotoListObserver;
import app.util.AppStarter;
import app.util.AppState;
import app.ui.AnimationType;
import app.ui.ProgressPresenter;
import app.ui.callbacks.ApiResponseConsumer;
import app.webview.PurchaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.model.ResultConsumer;

public class PhotoFragment extends MovieListFragment implements ProgressPresenter {

    public PhotoListFetcher presenter;
    public GridLayoutManager layoutManager = null;
    public CardAdapter cardAdapter = null;
    /**
     * Read back as Object and cast to PhotoItem in onCellSelected, so every entry must be a
     * PhotoItem.
     */
    public final ArrayList<? super ScaleInfo> items = new ArrayList<>();

    @Override
    public void onCellSelected(final int x) {
        // Takes the first item whose x equals the given value; no match, or a match without a
        // photo, does nothing.
        PhotoItem item = null;
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                PhotoItem tmp = (PhotoItem) items.get(i);
                if (tmp.x == x) {
                    item = tmp;
                    break;
                }
            }
        }
        if (item != null && item.photo != null) {
            PhotoInfo photo = item.photo;
            String detailUrl = photo.detailUrl;
            if(photo.loggedIn) {
                // Once onDestroyView has nulled webView, this load is skipped but the detail
                // fragment still opens.
                if(webView != null) {
                    webView.loadUrl(detailUrl);
                }
                String title = photo.title;
                String date = photo.startTime;
                List<EmtgPhotoResponse.Images> imageList = photo.images;
                ArrayList<ImageData> dataList = new ArrayList<>();
                // An empty image list gives an empty dataList, so the detail fragment gets no
                // images.
                if(!imageList.isEmpty()) {
                    for (int i = 0; i < imageList.size(); i++) {
                        EmtgPhotoResponse.Images data = imageList.get(i);
                        dataList.add(new ImageData(data.getImage(), data.getTitle()));
                    }
                }
                showFragment(PhotoDetailFragment.newInstance(title, date, dataList), BaseFragmentWithToolbar.TransitionType.SLIDE_BOTTOM, true);
            } else {
                loadNamedPage(detailUrl);
            }
        }
    }

    @Override
    public MovieListAdapter createAdapter(LayoutInflater inflater) {
        // One adapter is kept per fragment; later calls return it with whatever items it already
        // holds.
        if (cardAdapter != null) {
            return cardAdapter;
        }
        cardAdapter = new CardAdapter(getContext().getApplicationContext(), inflater);
        cardAdapter.columnCount = 1;
        cardAdapter.replaceItems(items);
        cardAdapter.visibleState = AnimationType.VISIBLE_FIRST_ANIME;
        return cardAdapter;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every span is 1: PhotoItem's constructor sets y to 1, the grid has one column,
                // and any other entry falls back to 1.
                int span = 1;
                // Needs cardAdapter to exist before the first layout pass.
                ScaleInfo item = cardAdapter.getItem(position);
                if (item instanceof PhotoItem) {
                    span = ((PhotoItem)item).y;
                }
                return span;
            }
        });
        return layoutManager;
    }

    @Override
    public String getDefaultTitle() {
        return "PHOTO";
    }

    @Override
    public void onPageLoaded() {
        resetPage();
        // super.tryStartLoading is called directly, so this class's override, which would also
        // load, isn't triggered here.
        if (!super.tryStartLoading() && presenter != null) {
            if( AppState.mode == 1){
                AppStarter.start();
                reload();
                return;
            } else {
                loadPhotos(true);
            }
        }
    }

    @Override
    public boolean tryStartLoading() {
        // Inverted from the base class: a true result from super means no load and false is
        // returned; otherwise it loads with the current refreshing flag and returns true.
        if (super.tryStartLoading()) {
            return false;
        }
        loadPhotos(refreshing);
        return true;
    }

    public void loadPhotos(boolean refresh) {
        if( AppState.mode == 1){
            AppStarter.start();
            reload();
        } else {
            // presenter must be set; onCreateView creates it before its own tryStartLoading call.
            PhotoListFetcher presenter = this.presenter;
            String pagingKey = currentPageText();
            // The request runs on the io scheduler and every callback on the main thread;
            // ResultConsumer sees each response before ApiResponseConsumer, and the last three
            // arguments take errors, completion and subscription in that order.
            presenter.dataAcquirer.getPhotoObservable("390", pagingKey, "10", refresh).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext(new ResultConsumer(2))
                    .subscribe(new ApiResponseConsumer(presenter, 5), new PhotoListObserver(presenter, 0),
                            new FetchCompleteAction(presenter, 3), new PhotoListObserver(presenter, 1));
        }
    }

    public void reload() {
        // Only the first page is rebuilt: five PhotoItems with x 1 to 5, kind 3 and no photo go
        // into both the fragment's items, which onCellSelected searches, and the adapter.
        if(currentPage == 0) {
            items.clear();
            cardAdapter.clearItems();
            ArrayList<ScaleInfo> list = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                list.add(new PhotoItem(null, i, 3));
            }
            items.addAll(list);
            cardAdapter.addItems(list);
            binding.recyclerView.invalidate();
        }
        // Runs for every page, so the refresh state is reset even when nothing was rebuilt.
        resetRefreshState();
    }

    @Override
    public void showLoading() {
        throw new NullPointerException();
    }

    @Override
    public void openScheme(int position, String action) {
        // Only position 3 starts a refresh; any other position, and the action string, are
        // ignored.
        if (position == 3) {
            startRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        webView = new WebView(getContext());
        PurchaseFragment.configureWebView(webView);
        webView.setWebViewClient(new EmptyWebViewClient());

        // The presenter outlives the view and is made only once; its view is pointed back at this
        // fragment on each onCreateView.
        if (presenter == null) {
            presenter = new PhotoListFetcher(((EMTGApplication)(getActivity()).getApplication()).getDataAcquirer());
            presenter.view = this;
        }
        presenter.view = this;
        tryStartLoading();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the presenter's hold on this fragment; onCreateView sets it again.
        if (presenter != null) {
            presenter.view = null;
        }
    }
}
