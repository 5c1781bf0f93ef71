/*
 * Gson fills the titles, media URLs, start time and detail link of one list item, all as strings,
 * and myCached is kept beside them on the app side.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the movie list and of the filtered contents list.
 */
public class EmtgMovieResponse {

    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * start_time stays the server's string; nothing here parses it.
     */
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("detail_url")
    private String detailUrl;

    /**
     * Gson skips transient fields, so this is false after parsing and never sent.
     */
    private transient boolean myCached;

    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getThumbnail() { return thumbnail; }
    public String getVideoUrl() { return videoUrl; }
    public String getStartTime() { return startTime; }
    public String getDetailUrl() { return detailUrl; }

    public boolean isMyCached() { return myCached; }
    public void setMyCached(boolean myCached) { this.myCached = myCached; }
}
