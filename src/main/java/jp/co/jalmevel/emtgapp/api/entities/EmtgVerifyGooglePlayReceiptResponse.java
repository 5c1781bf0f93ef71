/*
 * Gson model of the receipt-verification answer. BillingRepository treats only a verified value of
 * "1" as success, and both fields stay null when absent.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the Google Play receipt verification.
 */
public class EmtgVerifyGooglePlayReceiptResponse {

    @SerializedName("return_code")
    private String returnCode;
    @SerializedName("verified")
    private String verified;

    public String getReturnCode() { return returnCode; }
    public String getVerified() { return verified; }
}
