/*
 * Maps the shared element for the list fragment's transitions to the grid cell of the image last
 * shown in the viewer. It turns selectedPosition into a grid index through positionMap and scrolls
 * the grid there. It then picks the whole cell, or for grouped cells the matching child view, and
 * maps that view's R.id.icon to the first shared-element name.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.SharedElementCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.util.EnumOrdinals;
import app.util.StringHelper;

import java.util.List;
import java.util.Map;

import jp.co.jalmevel.emtgapp.R;

/**
 * 表示内容間の変換アニメーション実行時のイベントを処理するクラス
 */
public final class ExitSharedElementCallback extends SharedElementCallback {

    public final PhotoDetailFragment fragment;

    public ExitSharedElementCallback(PhotoDetailFragment fragment){
        this.fragment = fragment;

    }
    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElementMap) {

        // selectedPosition is zero-based, while positionMap keys and item positions are 1-based
        // image numbers. Example: selectedPosition 2 gives key 3, which maps to index 1, the
        // grouped cell holding images 2 and 3.
        int position = fragment.selectedPosition + 1;
        String index =  fragment.positionMap.get(position).toString();
        int pos = TextUtils.isEmpty(index) ? 0 : Integer.parseInt(index);

        // 該当要素が配置された行にスクロールさせる.
        fragment.gridLayoutManager.scrollToPosition(pos);

        // RecyclerViewからitemViewを取得.
        final RecyclerView.ViewHolder holder = fragment.binding.recyclerView.findViewHolderForAdapterPosition(pos);
        // scrollToPosition only takes effect on a later layout, so a cell not yet laid out has no
        // holder and the map is left as the framework built it.
        if (holder == null || holder.itemView == null) {
            return;
        }

        // Each candidate from EnumOrdinals.values(5) is tested through StringHelper.viewTypeOf
        // against this view type; the switch below runs on EnumOrdinals.ordinal of the result.
        int view_type = fragment.adapter.getItemViewType(pos);
        // itemViewTypeに対応する種別を探す、見つからなければ最後の種別
        int mode = 5;
        for (int candidate : EnumOrdinals.values(5)) {
            if (StringHelper.viewTypeOf(candidate) == view_type) {
                mode = candidate;
                break;
            }
        }
        View sharedElement = null;
        // Cases 0 and 3 use the whole cell, 1 and 2 search inside a grouped cell, and any other
        // value leaves sharedElement null.
        switch (EnumOrdinals.ordinal(mode)){
            case 0:
                sharedElement = holder.itemView;
                break;
            case 1:
            case 2:
                // Finds the child whose position equals the 1-based image number and takes the
                // view at the same index inside R.id.tableGroup, so the child order there has to
                // follow the children list. Example: image 3 is child 1 of the cell at index 1.
                PhotoGridItem data  = (PhotoGridItem) fragment.adapter.getItem(pos);
                    for(int i = 0;data.children.size()>i;i++){
                        PhotoGridItem nestedItem = (PhotoGridItem) data.children.get(i);
                        if(nestedItem.position == position) {
                            ViewGroup nestedRecyclerView = (ViewGroup) holder.itemView.findViewById(R.id.tableGroup);
                            if (nestedRecyclerView != null) {
                                sharedElement = nestedRecyclerView.getChildAt(i);
                                break;
                            }
                        }
                    }
                break;
            case 3:
                sharedElement = holder.itemView;
                break;
            default:
                break;
        }

        // If no view was found, the map keeps its previous entries.
        if (sharedElement == null)
            return;

        View imageView = sharedElement.findViewById(R.id.icon);
        sharedElementMap.put(names.get(0), imageView);
    }
}
