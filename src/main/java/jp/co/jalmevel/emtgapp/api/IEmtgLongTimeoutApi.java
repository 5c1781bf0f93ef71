/*
 * Declares the form-encoded POST that sends a store purchase receipt, its signature and the
 * product and order ids for verification, with the version, device ids and authorization as
 * headers.
 */
package jp.co.jalmevel.emtgapp.api;

import io.reactivex.Observable;

import jp.co.jalmevel.emtgapp.api.entities.EmtgVerifyGooglePlayReceiptResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Calls that run on the long-timeout client.
 */
public interface IEmtgLongTimeoutApi {

    /**
     * The path is relative to the base URL; Field values go in the url-encoded body and Header
     * values become request headers, so the order of the parameters does not change the request.
     */
    @FormUrlEncoded
    @POST("common/v1/purchase/google/verify")
    @Headers("Accept: application/json")
    Observable<EmtgVerifyGooglePlayReceiptResponse> postVerifyGooglePlayReceiptResponse(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Field("app_id") String app_id,
            @Header("Authorization") String authorization,
            @Field("receipt_data") String receiptData,
            @Field("signature") String signature,
            @Field("product_id") String productId,
            @Field("order_id") String orderId
    );
}
