/*
 * Keeps the viewer's currentItem in step with the pager. It also reports each newly selected page
 * index to the viewer's photoListFragment through a direct onActivityResult call, using the
 * viewer's target request code.
 */
package app.home;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

public final class PagePositionListener extends ViewPager.SimpleOnPageChangeListener {

    public final PhotoViewerFragment fragment;

    public PagePositionListener(PhotoViewerFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPageSelected(int position) {
        fragment.currentItem = position;

        final Intent intent = new Intent();
        // 表示位置を渡す.
        intent.putExtra("photo_hullscreen_item_position",position);
        // 結果をセット.
        fragment.photoListFragment.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
    }
}
