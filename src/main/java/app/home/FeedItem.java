package app.home;

import app.fragment.ScaleInfo;
import app.result.NewsListResult;

/**
 * A feed row. x is its 1-based number, and y and index are always 1.
 */
public final class FeedItem extends ScaleInfo {

    /** 元データ */
    public final NewsListResult.PostInfo data;

    public final int viewType;

    public FeedItem(NewsListResult.PostInfo _info , int index , int _viewType){
        this.data = _info;
        this.x = index;
        this.viewType = _viewType;
        super.y = 1;
        super.index = 1;
        super.scale = 0.5602f;
    }

}
