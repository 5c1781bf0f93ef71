/*
 * Describes one cell of the photo grid: an image URL, its 1-based image number, the columns it
 * spans and a view type. A grouped cell also carries the child items stacked inside it, and
 * getIndex reports childCount.
 */
package app.home;

import java.util.ArrayList;

import app.fragment.ScaleInfo;

public final class PhotoGridItem extends ScaleInfo {
    public ArrayList<? super ScaleInfo> children;
    public String imageUrl;
    public int position;
    public int viewType;
    public int spanSize;
    public float cellScale;
    public float initialScale;
    public int childCount;

    public PhotoGridItem(String imageUrl, int position, int spanSize,int childCount, int viewType) {
        this.initialScale = 1.0f;
        this.imageUrl = imageUrl;
        this.position = position;
        this.viewType = viewType;
        this.spanSize = spanSize;
        this.childCount = childCount;
        cellScale = 1.0f;
        children = null;
    }

    @Override
    public int getIndex() {
        return childCount;
    }

    @Override
    public float getScale() {
        return cellScale;
    }

    @Override
    public boolean isScaled() {
        // cellScale and initialScale both start at 1.0f, so a new item reports not scaled.
        return cellScale != initialScale;
    }
}
