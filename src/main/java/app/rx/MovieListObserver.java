/*
 * Callback set for BlogCategoryFetcher's category request. Type 0 handles errors, type 1 logs the
 * subscription, and any other value turns the category list into dropdown entries on
 * MovieListFragment. The conversion rebuilds the fragment's categoryItems and categoryNames,
 * resizes its dropdownList and notifies its categoryAdapter. It then shows placeholders when the
 * first list element is null.
 */
package app.rx;

import jp.co.jalmevel.emtgapp.R;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogCategoryResponse;

import app.common.StringUtils;
import app.home.MovieListFragment;
import timber.log.Timber;
import app.result.BlogCategoryItem;
import app.util.AppStarter;

public final class MovieListObserver implements Consumer<Object> {

    // Selects which callback this instance handles.
    public final int type;
    public final BlogCategoryFetcher movieFetcher;

    public MovieListObserver(BlogCategoryFetcher fetcher, int type) {
        this.type = type;
        this.movieFetcher = fetcher;
    }

    @Override
    public void accept(Object value) {
        BlogCategoryFetcher fetcher = this.movieFetcher;
        switch (type) {
            case 0: {
                Object[] os = new Object[1];
                Throwable throwable = (Throwable) value;
                os[0] = "fetchMovieList onError,, err=" + throwable.toString();
                Timber.tag("j").e("%s", os);
                MovieListFragment view = fetcher.view;
                if (view != null) {
                    AppStarter.reset();
                    view.showLoadingPlaceholders();
                }
                return;
            }
            case 1: {
                Object[] os = {"fetchMovieList onSubscribe()"};
                Timber.tag("j").d("%s", os);
                return;
            }
            default: {
                List list = (List) value;
                ArrayList<BlogCategoryItem> items = new ArrayList<>();
                // A null or empty list leaves items empty. Null entries inside the list are
                // skipped, and each id and name passes through toSafeString.
                if (list != null && !list.isEmpty()) {
                    for (EmtgBlogCategoryResponse response : (List<EmtgBlogCategoryResponse>) list) {
                        if (response != null) {
                            String categoryId = StringUtils.toSafeString(response.getCategoryId());
                            String categoryName = StringUtils.toSafeString(response.getCategoryName());
                            BlogCategoryItem item = new BlogCategoryItem(0);
                            item.categoryId = categoryId;
                            item.categoryName = categoryName;
                            items.add(item);
                        }
                    }
                }
                MovieListFragment view = fetcher.view;
                if (view != null) {
                    // categoryItems is replaced with a new list, while categoryNames keeps its
                    // identity and is cleared in place.
                    view.categoryItems = items;
                    ArrayList<String> names = view.categoryNames;
                    if (!names.isEmpty()) {
                        names.clear();
                    }
                    for (int i = 0; i < view.categoryItems.size(); i++) {
                        // The def_category_item string is inserted once, ahead of the first name,
                        // so N items give N+1 names and zero items give none; for example,
                        // categories A and B produce [default, A, B].
                        if (names.isEmpty()) {
                            names.add(view.getResources().getString(R.string.def_category_item));
                        }
                        names.add(((BlogCategoryItem) view.categoryItems.get(i)).categoryName);
                    }
                    // List height: one row per name, capped at about 5.3 rows, plus padding.
                    int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.density);
                    int rowHeight = dimensionPixelSize * 40;
                    // Worked example with density 3: rowHeight is 120 and the cap is
                    // (int)(120*5.3F) = 636. So 4 names give 480 + 30 = 510 pixels, and 10 names
                    // give 636 + 30 = 666.
                    int min = Math.min(names.size() * rowHeight, (int) (rowHeight * 5.3F));
                    view.dropdownList.getLayoutParams().height = min + dimensionPixelSize * 10;
                    // The adapter is notified only after the names are rebuilt, so the dropdown
                    // redraws from the new list before updateCategorySelection runs.
                    view.categoryAdapter.notifyDataSetChanged();
                    view.updateCategorySelection();
                }
                // A list such as [null] yields no items and no names, so the dropdown height is
                // only the padding; loading placeholders are then shown.
                if (list != null && !list.isEmpty() && list.get(0) == null) {
                    MovieListFragment currentView = fetcher.view;
                    if (currentView != null) {
                        currentView.showLoadingPlaceholders();
                    }
                }
                return;
            }
        }
    }
}
