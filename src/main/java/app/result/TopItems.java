/*
 * A class with no instances that holds ItemInfo, the mutable cell model that TopItemMapper fills
 * from a top-list response.
 */
package app.result;

import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;

/**
 * Cells of the top list.
 */
public final class TopItems {

    private TopItems() {
    }

    /**
     * One cell of the top list. linkType 5 opens the image list, other types open linkUrl.
     */
    public static final class ItemInfo {
        public String linkType;
        public String linkUrl;
        public List<EmtgTopResponse.Images> images;
        public boolean showImageList;
        public String listImageTitle;
        public String listLinkText;
        public String title;
        public String subtitle;
        public String imageUrl;
        public String movieUrl;
        public String videoUrl;
        public String dateStart;
        public String dateEnd;
        public String iconType;
        public boolean useTextLayout;
        /**
         * Copied unchanged from the response; a fresh ItemInfo has 0 in both width and height.
         */
        public float width;
        public float height;
    }
}
