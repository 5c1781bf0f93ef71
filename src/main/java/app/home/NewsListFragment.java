/*
 * Shows one article list, chosen by the title argument, in a single-column grid of FeedItem rows.
 * onAttach builds a NewsFetcher on the application's data acquirer and sets this screen as its
 * view. onCreateView reads the title and starts the first load, and tryStartLoading picks the
 * request for that title and the current page. Fetched pages arrive through appendItems, part of
 * the ListFragmentCallback this screen implements, while mode 1 shows placeholder rows through
 * resetItems instead. Rows are kept both in items and in feedAdapter, and a selected row opens its
 * post's page name.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.fragment.MovieListAdapter;
import app.fragment.MovieListFragment;
import app.fragment.ScaleInfo;
import app.rx.NewsFetcher;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import app.util.AppStarter;
import app.util.AppState;
import app.ui.AnimationType;
import app.ui.contract.ListFragmentCallback;
import app.result.NewsListResult;
import timber.log.Timber;

/**
 * タイトル別の記事一覧画面
 */
public class NewsListFragment extends MovieListFragment implements ListFragmentCallback {

  /**
   * The manager is created in createLayoutManager and is kept here as well as returned.
   */
  public GridLayoutManager layoutManager = null;
    
  public FeedAdapter feedAdapter = null;

  /**
   * This mirrors feedAdapter's rows. Every clear and add is done on both, and onCellSelected reads
   * this list back.
   */
  public final ArrayList<? super ScaleInfo> items = new ArrayList<>();
  public NewsFetcher presenter;
  /**
   * The title stays empty when there are no arguments, and an empty title matches no case in
   * tryStartLoading, so only a log line results.
   */
  public String title = "";

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    View view = super.onCreateView(inflater, container, savedInstanceState);

    if (getArguments() != null) {
      title = getArguments().getString("title_name");
    }
    tryStartLoading();

    return view;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // presenterを初期化
    presenter = new NewsFetcher(((EMTGApplication) getActivity().getApplication()).getDataAcquirer());
    // The fetcher keeps this screen as its view until onDetach sets that reference back to null.
    presenter.view = this;
  }


  @Override
  public final void onDetach() {
    super.onDetach();
    if (presenter != null) {
      presenter.view = null;
    }
  }

  @Override
  public final RecyclerView.LayoutManager createLayoutManager(){
    // There is a single span, so the span sizes from the lookup below are measured against one
    // column.
    layoutManager = new GridLayoutManager(this.getContext(), 1);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
      @Override public int getSpanSize(int position) {
        // The lookup reads feedAdapter on each layout pass. FeedItem always sets y to 1, and other
        // rows span 1, matching the single column.
        final ScaleInfo item = feedAdapter.getItem(position);

        return (!(item instanceof FeedItem)) ?
                1:
                ((FeedItem) item).y;
      }
    });
    return layoutManager;
  }

    @Override
    public final MovieListAdapter createAdapter(LayoutInflater inflater) {
        // The existing adapter is reused when the view is recreated, so loaded rows stay. A new
        // adapter is seeded from items.
        FeedAdapter current = this.feedAdapter;
        if (current != null) {
            return current;
        }
        FeedAdapter created = new FeedAdapter(getContext().getApplicationContext(), inflater);
        this.feedAdapter = created;
        created.columnCount = 1;
        created.replaceItems(items);
        MovieListAdapter adapter = this.feedAdapter;
        adapter.visibleState = AnimationType.VISIBLE_FIRST_ANIME;
        return adapter;
    }

    @Override
    public final String getDefaultTitle() {
        return title;
    }

  @Override
  public final boolean tryStartLoading() {
    // When the base class returns true nothing is requested and false is returned. True is
    // returned only after the title switch has run.
    if (super.tryStartLoading())
      return false;

      // The page text is read once and given to whichever request the title selects.
      final String page = currentPageText();

      // The title comes from the "title_name" argument, and unknown titles are only logged. When
      // status is 1, the starter runs and placeholders are shown instead of a request. Only "NEWS"
      // then sets status to 3.
      switch (title) {
          case "FC NEWS":
              // Each case repeats this mode check, so a new title needs its own copy to keep the
              // placeholder path.
              if(AppState.mode == 1) {
                  AppStarter.start();
                  resetItems();
              }
              else {
                  // FC NEWS sends "2" with "1" as its second argument. MEDIA and NEWS use
                  // requestNews with null there, while DIARY and REPORT use requestAopNews.
                  presenter.requestNews("2", "1", page, this.refreshing);
              }
              break;
          case "DIARY":
              if(AppState.mode == 1) {
                  AppStarter.start();
                  resetItems();
              }
              else {
                  presenter.requestAopNews("1", page, this.refreshing);
              }
              break;
          case "REPORT":
              if(AppState.mode == 1) {
                  AppStarter.start();
                  resetItems();
              }
              else {
                  presenter.requestAopNews("3", page, this.refreshing);
              }
              break;
          case "MEDIA":
              if(AppState.mode == 1) {
                  AppStarter.start();
                  resetItems();
              }
              else {
                  presenter.requestNews("16", null, page, this.refreshing);
              }
              break;
          case "NEWS":
              if(AppState.mode == 1) {
                  AppStarter.start();
                  resetItems();
                  // AppState.mode is static, so after this every title's next load sends its
                  // request instead of showing placeholders.
                  AppState.mode = 3;
              }
              else {
                  presenter.requestNews("11", null, page, this.refreshing);
              }
              break;
          default:
              // An unknown title sends nothing, but the method still returns true.
              Timber.d("invalid title " + title);
      }
      return true;
  }

  @Override
  public final void resetItems() {
      // Placeholders appear only on the first page. These are five FeedItems without data, with x
      // from 1 to 5 and viewType 2. The refresh state is reset on every path.
      if(this.currentPage == 0) {
          items.clear();
          feedAdapter.clearItems();
          final ArrayList<ScaleInfo> placeholders = new ArrayList<>();
          int index = 0;
          while (index < 5) {
              // The pre-increment makes the first placeholder's x equal to 1, and the loop ends
              // after the fifth placeholder.
              placeholders.add(new FeedItem(null, ++index, 2));
          }
          items.addAll(placeholders);
          feedAdapter.addItems(placeholders);
          // binding comes from the base class and is used without a check, so this needs the view
          // to exist.
          binding.recyclerView.invalidate();
      }
      resetRefreshState();
  }

  @Override
  public final void onRefresh() {
    // A refresh only rebuilds placeholders, and only on page 0. No request is sent from here.
    resetItems();
  }

  @Override
  public final void onLoadStart() {
  }

  @Override
  public final void openScheme(int schemeCode, String arg) {
    switch (schemeCode) {
      // Only scheme 3 is handled, and arg is ignored.
      case 3:
        startRefresh();
        break;
    }
  }

  @Override
  public final void appendItems(NewsListResult result){
    // Page 0 replaces the list, and later pages append to it.
    if (currentPage == 0) {
      items.clear();
      feedAdapter.clearItems();
    }

    final ArrayList<ScaleInfo> newItems = new ArrayList<>();
    for (int i = 0; i < result.items.size(); i++) {
      // Elements are cast to PostInfo, so result.items must hold only PostInfo objects.
      NewsListResult.PostInfo post = (NewsListResult.PostInfo) result.items.get(i);
      int size = items.size();
      // x continues 1-based from the current count. With 5 rows, the third new post gets 5 + 2 + 1
      // = 8.
      int index = newItems.size() + size + 1;
      newItems.add(new FeedItem(post, index, 1));
    }

    if (!newItems.isEmpty()) {
      items.addAll(newItems);
      feedAdapter.addItems(newItems);
      binding.recyclerView.invalidate();
      // An empty response leaves the page number unchanged.
      this.currentPage++;
    }

    resetRefreshState();
  }

    @Override
    public final void onCellSelected(int x) {
        // The row is found by its x, not its list position. Every element is cast to FeedItem.
        // Placeholders have no data, so they open nothing.
        final ArrayList<? super ScaleInfo> list = this.items;
        FeedItem selected = null;
        // A null or empty list leaves selected null, so nothing opens.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                FeedItem item = (FeedItem) list.get(i);
                if (item.x == x) {
                    selected = item;
                    break;
                }
            }
        }
        if (selected != null) {
            final NewsListResult.PostInfo post = selected.data;
            if (post != null)
                loadNamedPage(post.pageName);
        }
    }
}
