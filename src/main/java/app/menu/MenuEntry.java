/*
 * An immutable menu grid cell. It holds the entry it opens, an optional title, a click id, a
 * layout type, a column span and a weight.
 */
package app.menu;

import app.fragment.ScaleInfo;
import app.result.MenuResult;

public final class MenuEntry extends ScaleInfo {

    /**
     * Null for spacers and for the fixed settings rows, which are told apart only by itemId.
     */
    public final MenuResult.Entry info;
    public final TitleData title;

    public final int viewType;
    public final int itemId;
    public final int layoutType;
    public final int spanSize;
    public final float weight;
    /**
     * Always 1.0; isScaled compares weight against it.
     */
    public final float referenceWeight;

    @Override
    public float getScale() {
        return weight;
    }

    @Override
    public int getIndex() {
        return viewType;
    }

    @Override
    public boolean isScaled() {
        // True for every weight the menu builds, since none of them is 1.0; for example 0.8333 !=
        // 1.0.
        return weight != referenceWeight;
    }

    public MenuEntry(MenuResult.Entry info, TitleData title, int id, int layoutType, int spanSize, float weight) {
        referenceWeight = 1.0f;
        this.info = info;
        this.title = title;
        this.itemId = id;
        this.layoutType = layoutType;
        this.spanSize = spanSize;
        this.weight = weight;
        // Always 1 whatever the constructor receives, so getIndex returns 1 for every entry; the
        // row style is carried by layoutType instead.
        this.viewType = 1;
    }

    /**
     * Wraps a row's display text; null title data marks rows with no label.
     */
    public static final class TitleData {

        public final String text;

        public TitleData(String title) {
            text = title;
        }

    }

}
