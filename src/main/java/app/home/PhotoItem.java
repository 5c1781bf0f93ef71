/*
 * A card list entry wrapping a PhotoInfo, null in the entries PhotoFragment.reload makes, with a
 * kind that CardAdapter turns into a view type.
 */
package app.home;

import java.util.List;

import app.result.PhotoInfo;
import app.fragment.ScaleInfo;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;

public final class PhotoItem extends ScaleInfo {

    public final PhotoInfo photo;
    public final int kind;

    public PhotoItem(PhotoInfo photo, int position, int kind) {
        this.photo = photo;
        this.x = position;
        this.kind = kind;
        this.y = 1;
        this.scale = position == 1 ? 0.6667F : 0.6944F;
        this.index = 1;
    }

    public String getImageUrl(int index) {
        String url = "";
        // Needs a non-null photo; an index at or past the image count returns an empty string.
        List<EmtgPhotoResponse.Images> list = this.photo.images;
        if(list.size() > index) {
            EmtgPhotoResponse.Images i = list.get(index);
            url = i.getImage();
        }
        return url;
    }
}
