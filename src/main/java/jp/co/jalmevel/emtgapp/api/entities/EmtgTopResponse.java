/*
 * Gson fills one top-list cell: its link and display settings, dates, media URLs, a list of
 * Images, and a width and height. Every value but width and height is a string; those two are
 * floats, so a missing key leaves 0 rather than null. The constructor sets every field at once,
 * and myCached is kept beside them as app-side state.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One cell of the top list.
 */
public class EmtgTopResponse {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * link_type, show_image_list, icon_type and text_layout are kept as raw strings; no choice is
     * made from them here.
     */
    @SerializedName("link_type")
    private String linkType;
    @SerializedName("show_image_list")
    private String showImageList;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("link_url")
    private String linkUrl;
    @SerializedName("list_image_title")
    private String listImageTitle;
    @SerializedName("list_link_text")
    private String listLinkText;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("movie_url")
    private String movieUrl;
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * date_start and date_end stay unparsed strings.
     */
    @SerializedName("date_start")
    private String dateStart;
    @SerializedName("date_end")
    private String dateEnd;
    @SerializedName("icon_type")
    private String iconType;
    @SerializedName("text_layout")
    private String textLayout;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("images")
    private List<Images> images;
    @SerializedName("detail_url")
    private String detailUrl;
    /**
     * The only numeric fields: JSON numbers such as 320 or 180.5 land here as 320.0f and 180.5f,
     * and a missing key leaves 0.
     */
    @SerializedName("width")
    private float width;
    @SerializedName("height")
    private float height;

    /**
     * transient, so Gson never reads or writes it, and a parsed or constructed cell starts false.
     */
    private transient boolean myCached;

    /**
     * Takes every field in declaration order except myCached, which starts false; images is stored
     * as given, not copied.
     */
    public EmtgTopResponse(String id, String title, String linkType, String showImageList, String subTitle,
                           String linkUrl, String listImageTitle, String listLinkText, String imageUrl,
                           String movieUrl, String videoUrl, String dateStart, String dateEnd, String iconType,
                           String textLayout, String categoryName, String thumbnail, List<Images> images,
                           String detailUrl, float width, float height) {
        this.id = id;
        this.title = title;
        this.linkType = linkType;
        this.showImageList = showImageList;
        this.subTitle = subTitle;
        this.linkUrl = linkUrl;
        this.listImageTitle = listImageTitle;
        this.listLinkText = listLinkText;
        this.imageUrl = imageUrl;
        this.movieUrl = movieUrl;
        this.videoUrl = videoUrl;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.iconType = iconType;
        this.textLayout = textLayout;
        this.categoryName = categoryName;
        this.thumbnail = thumbnail;
        this.images = images;
        this.detailUrl = detailUrl;
        this.width = width;
        this.height = height;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getLinkType() { return linkType; }
    public String getShowImageList() { return showImageList; }
    public String getSubTitle() { return subTitle; }
    public String getLinkUrl() { return linkUrl; }
    public String getListImageTitle() { return listImageTitle; }
    public String getListLinkText() { return listLinkText; }
    public String getImageUrl() { return imageUrl; }
    public String getMovieUrl() { return movieUrl; }
    public String getVideoUrl() { return videoUrl; }
    public String getDateStart() { return dateStart; }
    public String getDateEnd() { return dateEnd; }
    public String getIconType() { return iconType; }
    public String getTextLayout() { return textLayout; }
    public String getCategoryName() { return categoryName; }
    public String getThumbnail() { return thumbnail; }
    /**
     * Returns the list itself, so changes made through it show in the cell.
     */
    public List<Images> getImages() { return images; }
    public String getDetailUrl() { return detailUrl; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public boolean isMyCached() { return myCached; }
    public void setMyCached(boolean myCached) { this.myCached = myCached; }

    /**
     * Has no constructor with arguments and no setters, so outside EmtgTopResponse only Gson's
     * reflection fills its two fields.
     */
    public static class Images {
        @SerializedName("image")
        private String image;
        @SerializedName("title")
        private String title;

        public String getImage() { return image; }
        public String getTitle() { return title; }
    }
}
