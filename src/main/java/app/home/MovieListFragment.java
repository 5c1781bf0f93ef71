/*
 * Hosts a single-column grid of MovieItem rows backed by MovieAdapter, with a category dropdown
 * above it that filters the list by snsUid. onCreateView builds the spinner header and dropdown
 * list once, attaches itself to a BlogCategoryFetcher presenter and starts loading. fetchMovies
 * asks the presenter's data acquirer for either the unfiltered feed or the feed for one category,
 * and hands the results to observers built around that presenter. appendMovies and
 * showLoadingPlaceholders keep the fragment's items list in step with the adapter's list, paging
 * through currentPage. snsUid and selectedPosition hold the current selection; they are saved in
 * the instance state and pushed to the spinner text and the dropdown adapter.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.util.AppStarter;
import app.util.AppState;
import app.font.FontCache;
import app.fragment.MovieListAdapter;
import app.fragment.ScaleInfo;
import timber.log.Timber;
import com.google.android.exoplayer2.ExoPlayer;
import app.result.BlogCategoryItem;
import app.result.MovieFilterResult;
import app.player.SplashPlayerController;
import app.rx.BlogCategoryFetcher;
import app.rx.FetchCompleteAction;
import app.rx.MovieFilterObserver;
import app.rx.MovieListObserver;
import app.rx.BlogCategoryCompleteAction;
import app.tasks.FragmentRunnable;
import app.ui.AnimationType;
import app.ui.ProgressPresenter;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;
import jp.co.jalmevel.emtgapp.model.ResultConsumer;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public class MovieListFragment extends app.fragment.MovieListFragment implements ProgressPresenter {

    // ------------------------------------------------------------------------
    // Instance Fields
    // ------------------------------------------------------------------------

    public View dropdownView;

    /**
     * The value "snsuid_all" means no category filter: fetchMovies takes the getMovieObservable
     * path for it, and openScheme resets to it.
     */
    public String snsUid = "snsuid_all";

    /**
     * Spinner
     */
    public CategoryAdapter categoryAdapter = null;
    /**
     * Index 0 is the default entry, which onCreateView adds when the list is empty. A size of 1 or
     * less is treated as "categories not loaded yet" and triggers requestBlogCategories.
     */
    public final ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * 0 selects all; any other value is 1 + the matching index into categoryItems, as
     * updateCategorySelection computes it. The same value indexes categoryNames in
     * updateSpinnerText.
     */
    public int selectedPosition = 0;
    public TextView spinnerText = null;
    public ImageView spinnerIcon = null;
    public ListView dropdownList = null;

    /**
     * Asynchronous Data
     */
    public BlogCategoryFetcher presenter;
    /**
     * Raw list whose elements updateCategorySelection casts to BlogCategoryItem to compare
     * categoryId with snsUid.
     */
    public ArrayList categoryItems;

    /**
     * RecyclerView
     */
    public MovieAdapter movieAdapter = null;

    /**
     * Rows the fragment keeps in step with the adapter; onCellSelected casts every element to
     * MovieItem when searching it.
     */
    public final ArrayList<? super ScaleInfo> items = new ArrayList<>();

    /**
     * The inflater, layoutResId, items and itemHeight fields are plain public fields that must be
     * set before the first getView, as onCreateView does right after construction. selectedIndex
     * marks the row drawn in bold.
     */
    public static final class CategoryAdapter extends ArrayAdapter<String> {

        public LayoutInflater inflater;
        public int layoutResId;
        public ArrayList<String> items;
        public int itemHeight;

        public int selectedIndex;

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // The fixed height is applied only to newly inflated rows; recycled rows already carry
            // it.
            if (convertView == null) {
                final int resId = layoutResId;
                convertView = inflater.inflate(resId, parent, false);
                convertView.getLayoutParams().height = itemHeight;
            }
            CustomTextView textView = convertView.findViewById(R.id.category_text_view);
            textView.setText(items.get(position));
            if (selectedIndex == position) {
                // In each branch the second setTypeface call replaces the first, applying the
                // cached font asset over the plain default.
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTypeface(FontCache.get(getContext(), "Roboto-Bold.ttf"));
            } else {
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTypeface(FontCache.get(getContext(), "Roboto-Regular.ttf"));
            }
            return convertView;
        }

        public CategoryAdapter(Context context, int resource, List items) {
            super(context, resource, items);
        }

    }

    // ------------------------------------------------------------------------
    // RecyclerView
    // ------------------------------------------------------------------------

    @Override
    public final MovieListAdapter createAdapter(LayoutInflater inflater) {
        // Later calls return the same instance, so a recreated view gets the adapter together with
        // its existing items.
        if (movieAdapter != null) {
            return movieAdapter;
        }
        movieAdapter = new MovieAdapter(getContext().getApplicationContext(), inflater);
        movieAdapter.columnCount = 1;
        // Seeds the new adapter with any rows already collected in items.
        movieAdapter.replaceItems(items);
        MovieListAdapter adapter = movieAdapter;
        // The first-show animation state is set before the adapter is returned to the base class.
        adapter.visibleState = AnimationType.VISIBLE_FIRST_ANIME;
        return adapter;
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        // With a single span, each row's spanSize of 1 fills the full width; rows that are not
        // MovieItems also take 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                ScaleInfo item = movieAdapter.getItem(position);
                return (item instanceof MovieItem)
                        ? ((MovieItem)item).spanSize
                        : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public final String getScreenName() {
        return "MOVIE";
    }

    // ------------------------------------------------------------------------
    // Fragment life cycle
    // ------------------------------------------------------------------------

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Restores the selection with the same keys and defaults that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            snsUid = savedInstanceState.getString("sns_uid", "snsuid_all");
            selectedPosition = savedInstanceState.getInt("spinner_current_position", 0);
        }

        // A non-null dropdownView means the header and dropdown views are already built for this
        // instance. Skipping this block avoids adding them to the layouts a second time.
        if (dropdownView == null) {
            FrameLayout headerLayout = view.findViewById(R.id.video_layout);
            FrameLayout bodyLayout = view.findViewById(R.id.video_ranking_layout_list);

            // Spinner button
            View spinnerLayout = View.inflate(getContext(), R.layout.spinner_layout, null);
            // A spinnerText kept from an earlier view is not replaced here.
            if (spinnerText == null) {
                spinnerText = spinnerLayout.findViewById(R.id.spinner_text_view);
            }
            spinnerIcon = spinnerLayout.findViewById(R.id.spinner_button);
            // Dropdown button
            RelativeLayout button = spinnerLayout.findViewById(R.id.spinner_view);

            // DropdownList
            dropdownView = View.inflate(getContext(), R.layout.category_dropdown_list, null);
            dropdownView.setVisibility(View.GONE);
            FrameLayout dropdownLayout = dropdownView.findViewById(R.id.loading_card_view);

            if (headerLayout != null) {
                if (spinnerText != null) {
                    // Makes sure index 0 exists before the text is set, even though
                    // updateSpinnerText shows category_all_label for position 0.
                    if (categoryNames.isEmpty()) {
                        categoryNames.add(getResources().getString(R.string.def_category_item));
                    }
                    updateSpinnerText();
                }
                // The click handler and header view are added only while dropdownList has not been
                // built yet.
                if (dropdownList == null) {
                    button.setOnClickListener(new SpinnerClickListener(this));
                    headerLayout.addView(spinnerLayout);
                }
            }

            if (bodyLayout != null) {
                if (dropdownList == null) {
                    Context context = getContext();
                    dropdownList = new ListView(context);
                    dropdownList.setDivider(new ColorDrawable(Color.TRANSPARENT));
                    dropdownList.setBackgroundColor(Color.TRANSPARENT);
                    if (categoryAdapter == null) {
                        categoryAdapter = new CategoryAdapter(getContext(), R.layout.category_list_item_layout, categoryNames);
                        Resources resources = context.getResources();
                        // Row height is 40 times the pixel size of the R.dimen.density dimension.
                        categoryAdapter.itemHeight = 40 * resources.getDimensionPixelSize(R.dimen.density);
                        categoryAdapter.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        categoryAdapter.layoutResId = R.layout.category_list_item_layout;
                        categoryAdapter.items = categoryNames;
                        // Starts bold on the restored selection so the dropdown matches the
                        // spinner text.
                        categoryAdapter.selectedIndex = selectedPosition;
                    }
                    dropdownList.setAdapter(categoryAdapter);
                    dropdownList.setOnItemClickListener(new CategoryItemClickListener(this));
                    dropdownLayout.addView(dropdownList);
                    bodyLayout.addView(dropdownView);
                }
            }
        }

        // The presenter survives view recreation; it is built only the first time a view is
        // created.
        if (presenter == null) {
            EmtgDataAcquirer dataAcquirer = ((EMTGApplication)getActivity().getApplication()).getDataAcquirer();
            presenter = new BlogCategoryFetcher(dataAcquirer);
            presenter.view = this;
        }
        // Given again on every view creation, as onDetach may have cleared it.
        presenter.view = this;
        final BlogCategoryFetcher presenter = this.presenter;
        // Only the default entry is present, so categories are requested before the movie load
        // starts.
        if (categoryNames.size() <= 1) {
            presenter.requestBlogCategories();
        }
        tryStartLoading();
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.view = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        MovieListAdapter adapter = movieAdapter;
        // Pauses only when this adapter has a playing entry. sharedPlayer is a static field of
        // MovieListAdapter, not part of this adapter.
        if (adapter != null && adapter.playingEntry != null) {
            SplashPlayerController controller = MovieListAdapter.sharedPlayer;
            if (controller != null) {
                ExoPlayer player = controller.player;
                if (player != null) {
                    // setPlayWhenReady(false) pauses playback while keeping the player and its
                    // media prepared.
                    player.setPlayWhenReady(false);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (movieAdapter != null) {
            // Resumed as the pager's current page, also on its first show, before which the pager
            // found no list to switch on.
            setAutoPlayEnabled(true);
            // Restarts the current entry after auto play has been switched back on.
            movieAdapter.replayCurrent();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys that onCreateView reads when a saved state exists.
        outState.putString("sns_uid", snsUid);
        outState.putInt("spinner_current_position", selectedPosition);
    }

    // ------------------------------------------------------------------------
    // Message handling
    // ------------------------------------------------------------------------

    @Override
    public final void openScheme(int messageId, String uid) {
        // Message 3 resets the filter to all; only categoryAdapter needs to exist at this point,
        // since onCreateView creates it. The reload runs through a FragmentRunnable posted with a
        // 250 ms delay, while the spinner text updates at once.
        if (messageId == 3) {
            snsUid = "snsuid_all";
            selectedPosition = 0;
            categoryAdapter.selectedIndex = selectedPosition;
            new Handler().postDelayed(new FragmentRunnable(this, 1), 250);
            updateSpinnerText();
        }
    }

    // ------------------------------------------------------------------------
    // Data loading
    // ------------------------------------------------------------------------

    @Override
    public final void onLoadResult(String uid) {
        // A null or empty uid is ignored and leaves the current filter unchanged.
        if (!TextUtils.isEmpty(uid)) {
            snsUid = uid;
            // Without any category names, this only requests categories; the selection is not
            // updated and no load starts.
            if (categoryNames.isEmpty()) {
                if (presenter == null) {
                    EmtgDataAcquirer dataAcquirer = ((EMTGApplication)getActivity().getApplication()).getDataAcquirer();
                    presenter = new BlogCategoryFetcher(dataAcquirer);
                    presenter.view = this;
                }
                presenter.requestBlogCategories();
            } else {
                // The selection and spinner are updated first, then resetPage runs before loading
                // so the new filter starts from a fresh page.
                updateCategorySelection();
                resetPage();
                tryStartLoading();
            }
        }
    }

    @Override
    public final boolean tryStartLoading() {
        // The result is inverted relative to super: when the base call returns true, this returns
        // false and fetches nothing.
        if (super.tryStartLoading()) {
            return false;
        }
        // When AppState.mode is 1, AppStarter.start runs and placeholder rows are shown instead of
        // fetching movies.
        if (AppState.mode == 1) {
            AppStarter.start();
            showLoadingPlaceholders();
            return true;
        }
        // Same category check as in onCreateView; it runs on every load that reaches this point.
        if (categoryNames.size() <= 1) {
            presenter.requestBlogCategories();
        }
        fetchMovies();
        return true;
    }

    public final void fetchMovies() {
        // The unfiltered path calls getMovieObservable with fixed arguments "2" and page size
        // "10". The other path passes snsUid to getMovieFilterObservable with the same page size.
        // Both do their work on the io scheduler and deliver on the main thread, through observers
        // built around presenter, which must already be non-null.
        if (snsUid.equals("snsuid_all")) {
            BlogCategoryFetcher fetcher = presenter;
            String page = currentPageText();
            boolean refreshing = this.refreshing;
            fetcher.dataAcquirer.getMovieObservable("2", page, "10", refreshing).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext(new ResultConsumer(1))
                    .subscribe(new MovieFilterObserver(fetcher, 5), new MovieListObserver(fetcher, 0),
                            new FetchCompleteAction(fetcher, 1), new MovieListObserver(fetcher, 1));
        } else {
            BlogCategoryFetcher fetcher = presenter;
            String uid = snsUid;
            String page = currentPageText();
            boolean refreshing = this.refreshing;
            fetcher.dataAcquirer.getMovieFilterObservable(uid, page, "10", refreshing).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MovieFilterObserver(fetcher, 0), new MovieFilterObserver(fetcher, 1),
                            new BlogCategoryCompleteAction(fetcher, 0), new MovieFilterObserver(fetcher, 2));
        }
    }

    // ------------------------------------------------------------------------
    // Data binding
    // ------------------------------------------------------------------------

    public final void updateCategorySelection() {
        if (categoryNames != null) {
            // Starts at 0 (all), so a snsUid with no matching category id selects all. A match at
            // index i gives i + 1 to skip the all entry. Example: snsUid equal to
            // categoryItems[2].categoryId gives 3.
            int position = 0;
            if (categoryItems != null && !categoryItems.isEmpty()) {
                for (int i = 0; i < categoryItems.size(); i++) {
                    final BlogCategoryItem item = (BlogCategoryItem) categoryItems.get(i);
                    if (item.categoryId.equals(snsUid)) {
                        position = 1 + i;
                        break;
                    }
                }
            }
            selectedPosition = position;
            categoryAdapter.selectedIndex = selectedPosition;
            updateSpinnerText();
        }
        // Redraws the dropdown rows so the bold row follows the new selectedIndex.
        categoryAdapter.notifyDataSetChanged();
    }

    public final void updateSpinnerText() {
        if (selectedPosition == 0) {
            spinnerText.setText(getResources().getString(R.string.category_all_label));
        } else {
            try {
                // A selectedPosition past the end of categoryNames is logged and leaves the
                // previous spinner text in place.
                spinnerText.setText(categoryNames.get(selectedPosition));
            } catch (IndexOutOfBoundsException e) {
                String message = "VideoCategory DropDown is IndexOutBounds e:" + e.getLocalizedMessage();
                Timber.d(message);
            }
        }
    }

    @Override
    public final void onEmpty() {
        throw null;
    }

    public final void appendMovies(MovieFilterResult result) {
        // Page 0 means a fresh load, so the fragment list and the adapter list are both cleared
        // before new rows are added.
        int page = currentPage;
        ArrayList<? super ScaleInfo> items = this.items;
        if (page == 0) {
            items.clear();
            movieAdapter.clearItems();
        }
        ArrayList<ScaleInfo> addition = new ArrayList<>();
        for (int i = 0; i < result.entries.size(); i++) {
            MovieFilterResult.Entry entry = (MovieFilterResult.Entry) result.entries.get(i);
            // Positions continue from the current list size and are 1-based; all new rows get
            // viewType 1. Example: with 10 rows present, the third entry gets 10 + 2 + 1 = 13.
            MovieItem wrapped = new MovieItem(entry, items.size() + addition.size() + 1, 1);
            addition.add(wrapped);
        }
        // currentPage advances only when the result had entries, so an empty page leaves the page
        // number unchanged for the next request.
        if (!addition.isEmpty()) {
            items.addAll(addition);
            movieAdapter.addItems(addition);
            binding.recyclerView.invalidate();
            currentPage++;
        }
        // Runs whether or not rows were added.
        resetRefreshState();
    }

    public final void showLoadingPlaceholders() {
        // Placeholders appear only when no page has loaded yet; otherwise the list is left as it
        // is and only the refresh state is reset.
        if (currentPage == 0) {
            ArrayList<? super ScaleInfo> list = this.items;
            list.clear();
            movieAdapter.clearItems();
            ArrayList<ScaleInfo> items = new ArrayList<>();
            for (int i = 0; i < 5; ++i) {
                // Five rows with a null movie, positions 1 to 5 and viewType 3, which
                // onBindViewHolder draws as photo_thumb placeholders.
                items.add(new MovieItem(null, i+1, 3));
            }
            list.addAll(items);
            movieAdapter.addItems(items);
            binding.recyclerView.invalidate();
        }
        resetRefreshState();
    }

    // ------------------------------------------------------------------------
    // Item selection
    // ------------------------------------------------------------------------

    @Override
    public final void onCellSelected(int position) {
        // The argument is compared with MovieItem.position rather than used as a list index; the
        // first match wins, and no match does nothing.
        MovieItem selected = null;
        if ((items != null) && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                MovieItem item = (MovieItem) items.get(i);
                if (item.position == position) {
                    selected = item;
                    break;
                }
            }
        }
        if (null != selected) {
            if (null != selected.movie) {
                // Placeholder rows have a null movie, so selecting one opens nothing; otherwise
                // the movie's nextPage value is passed to loadNamedPage.
                loadNamedPage(selected.movie.nextPage);
            }
        }
    }

}
