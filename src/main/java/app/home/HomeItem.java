/*
 * Grid entry for the home list: x holds the page, index and y are set to 3, and viewType is 1 for
 * a real item or 8 for a placeholder with null data.
 */
package app.home;

import app.result.TopItems.ItemInfo;
import app.fragment.ScaleInfo;

public final class HomeItem extends ScaleInfo {
    public final ItemInfo data;
    public final int viewType;

    static {
        Integer.parseInt("13");
        Integer.parseInt("18");
    }

    public HomeItem(ItemInfo data, int page) {
        this.data = data;
        this.x = page;
        this.index = 3;
        this.y = this.index;
        if (this.data != null) {
            this.viewType = 1;
        } else {
            this.viewType = 8;
        }
    }
}
