/*
 * Wraps one MovieFilterResult entry, or null for a loading placeholder, with its list position and
 * view type, fixing span size 1, scale 0.5602 and index 1.
 */
package app.home;

import app.fragment.ScaleInfo;
import app.result.MovieFilterResult;

public final class MovieItem extends ScaleInfo {

    public final MovieFilterResult.Entry movie;
    public final int viewType;
    public int position;
    public int spanSize;

    public MovieItem(MovieFilterResult.Entry entry, int position, int viewType) {
        this.movie = entry;
        this.position = position;
        this.viewType = viewType;
        this.spanSize = 1;
        scale = 0.5602F;
        this.index = 1;
    }

}
