/*
 * Points the viewer's enter shared-element transition at the image of the page shown now. The page
 * is found by currentItem, which PagePositionListener keeps up to date, so the animation targets
 * the page the user has moved to.
 */
package app.home;

import android.view.View;

import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;

import jp.co.jalmevel.emtgapp.R;

/**
 * 表示内容間の変換アニメーション実行時のイベントを処理するクラス
 */
public final class EnterSharedElementCallback extends SharedElementCallback {

    public final PhotoViewerFragment fragment;

    public EnterSharedElementCallback(PhotoViewerFragment fragment){
        this.fragment = fragment;

    }
    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElementMap) {
        // instantiateItem hands back the page fragment the pager holds for currentItem; getView()
        // is null if that page has not built its view yet.
        View targetView = ((Fragment) fragment.binding.viewPager.getAdapter().instantiateItem(fragment.binding.viewPager, fragment.currentItem)).getView().findViewById(R.id.imageView);
        sharedElementMap.put(names.get(0), targetView);

    }
}
