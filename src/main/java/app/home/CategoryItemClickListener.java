/*
 * Works by writing straight into its MovieListFragment's fields, so the fragment's selection,
 * category filter and adapter highlight are all in step before startRefresh runs.
 */
package app.home;

import android.view.View;
import android.widget.AdapterView;

import app.result.BlogCategoryItem;

/**
 * A row of the movie category dropdown: row 0 is "all", row i the category i - 1. Selects it,
 * closes the dropdown and reloads the list from its first page.
 */
public final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    public final MovieListFragment fragment;

    public CategoryItemClickListener(MovieListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MovieListFragment f = fragment;
        f.selectedPosition = position;
        // Example: position 3 takes categoryItems index 2 and uses its categoryId; position 0 uses
        // the snsuid_all marker.
        f.snsUid = position == 0 ? "snsuid_all" : ((BlogCategoryItem) f.categoryItems.get(position - 1)).categoryId;
        f.categoryAdapter.selectedIndex = position;
        f.categoryAdapter.notifyDataSetChanged();
        f.updateSpinnerText();
        f.dropdownView.setVisibility(View.GONE);
        f.startRefresh();
    }
}
