/*
 * Gson fills the title and detail URL of one FC top item, and myCached is kept beside them on the
 * app side.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the FC top list.
 */
public class EmtgFCTopResponse {

    @SerializedName("title")
    private String title;
    @SerializedName("detail_url")
    private String detailUrl;

    /**
     * transient keeps Gson from reading or writing it, so a parsed entry starts false.
     */
    private transient boolean myCached;

    public String getTitle() { return title; }
    public String getDetailUrl() { return detailUrl; }

    public boolean isMyCached() { return myCached; }
    public void setMyCached(boolean myCached) { this.myCached = myCached; }
}
