/*
 * Gson fills both fields from the point/add JSON; both are strings, point included, and stay null
 * when a key is missing.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of point/add; return_code "1" means the points were added.
 */
public class EmtgAddPointResponse {

    @SerializedName("return_code")
    private String returnCode;
    @SerializedName("point")
    private String point;

    public String getReturnCode() { return returnCode; }
    public String getPoint() { return point; }
}
