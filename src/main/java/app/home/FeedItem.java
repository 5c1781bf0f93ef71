/*
 * Wraps a NewsListResult.PostInfo and a view type as a ScaleInfo, storing the given index in x and
 * fixing y, index and scale to 1, 1 and 0.5602.
 */
package app.home;

import app.fragment.ScaleInfo;
import app.result.NewsListResult;

public final class FeedItem extends ScaleInfo {

    /** 元データ */
    public final NewsListResult.PostInfo data;

    public final int viewType;

    public FeedItem(NewsListResult.PostInfo info , int index , int viewType){
        this.data = info;
        this.x = index;
        this.viewType = viewType;
        super.y = 1;
        super.index = 1;
        super.scale = 0.5602f;
    }

}
