/*
 * Gson fills one album: its text fields, its login flag and a list of Images, each an image URL
 * with a title. Every value is a string, and images stays null rather than empty when the key is
 * missing, so a caller that iterates it has to check first.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One photo album of the photo list.
 */
public class EmtgPhotoResponse {

    @SerializedName("index")
    private String index;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("body")
    private String body;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("detail_url")
    private String detailUrl;
    /**
     * logged_in is a string flag, not a boolean.
     */
    @SerializedName("logged_in")
    private String loggedIn;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("images")
    private List<Images> images;

    /**
     * transient, so Gson leaves it false.
     */
    private transient boolean myCached;

    public String getIndex() { return index; }
    public String getCategoryName() { return categoryName; }
    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getBody() { return body; }
    public String getStartTime() { return startTime; }
    public String getDetailUrl() { return detailUrl; }
    public String getLoggedIn() { return loggedIn; }
    public String getThumbnail() { return thumbnail; }
    public List<Images> getImages() { return images; }

    public boolean isMyCached() { return myCached; }
    public void setMyCached(boolean myCached) { this.myCached = myCached; }

    /**
     * Can also be built in code through its constructor; Gson fills the same two fields from the
     * image and title keys.
     */
    public static class Images {
        @SerializedName("image")
        private String image;
        @SerializedName("title")
        private String title;

        public Images(String image, String title) {
            this.image = image;
            this.title = title;
        }

        public String getImage() { return image; }
        public String getTitle() { return title; }
    }
}
