/*
 * Gson model of the push-registration answer; only return_code is read, and it stays null when
 * absent.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the push registration.
 */
public class RegistrationResponse {

    @SerializedName("return_code")
    private String returnCode;

    public String getReturnCode() { return returnCode; }
}
