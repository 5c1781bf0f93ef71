/*
 * Gson fills the title, category, start time, thumbnail and detail link of one list item, all as
 * strings, and myCached is kept beside them on the app side.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the news, AOP blog and live lists.
 */
public class EmtgNewsResponse {

    @SerializedName("title")
    private String title;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Kept as the server's unparsed string.
     */
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("detail_url")
    private String detailUrl;

    /**
     * Gson skips transient fields, so this is false after parsing and never sent.
     */
    private transient boolean myCached;

    public String getTitle() { return title; }
    public String getCategoryName() { return categoryName; }
    public String getStartTime() { return startTime; }
    public String getThumbnail() { return thumbnail; }
    public String getDetailUrl() { return detailUrl; }

    public boolean isMyCached() { return myCached; }
    public void setMyCached(boolean myCached) { this.myCached = myCached; }
}
