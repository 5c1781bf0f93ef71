/*
 * Copies one top-list response into a new ItemInfo, field by field. The two flag strings become
 * booleans that are true only for the exact value "1", so null or any other value reads as false.
 */
package app.result;

import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;

/**
 * Turns a top-list entry into the cell the home list shows.
 */
public final class TopItemMapper {

    private TopItemMapper() {
    }

    /**
     * response must not be null, because the first getter call would throw.
     */
    public static TopItems.ItemInfo map(EmtgTopResponse response) {
        TopItems.ItemInfo info = new TopItems.ItemInfo();
        info.linkType = response.getLinkType();
        info.linkUrl = response.getLinkUrl();
        info.images = response.getImages();
        info.showImageList = "1".equals(response.getShowImageList());
        info.listImageTitle = response.getListImageTitle();
        info.listLinkText = response.getListLinkText();
        info.title = response.getTitle();
        info.subtitle = response.getSubTitle();
        info.imageUrl = response.getImageUrl();
        info.movieUrl = response.getMovieUrl();
        info.videoUrl = response.getVideoUrl();
        info.dateStart = response.getDateStart();
        info.dateEnd = response.getDateEnd();
        info.iconType = response.getIconType();
        info.useTextLayout = "1".equals(response.getTextLayout());
        // Width and height are taken as the response gives them, with no conversion.
        info.width = response.getWidth();
        info.height = response.getHeight();
        return info;
    }
}
