/*
 * Tells the 3-column GridLayoutManager of PhotoDetailFragment how many columns each adapter item
 * covers: a PhotoGridItem's own spanSize (1 or 2 as built there), and 1 for any other item.
 */
package app.home;

import androidx.recyclerview.widget.GridLayoutManager;

import app.fragment.ScaleInfo;

/**
 * Gridの各要素のスパン数を返すクラス
 */

public final class  GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PhotoDetailFragment fragment;

    public GridSpanSizeLookup(PhotoDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        final ScaleInfo data = fragment.adapter.getItem(position);
        // スパン数を取得、PhotoGridItem型でなければ1を返す
        return (data instanceof PhotoGridItem)
                ? ((PhotoGridItem) data).spanSize : 1;
    }
}
