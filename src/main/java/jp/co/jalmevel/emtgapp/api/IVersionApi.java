/*
 * Declares the version check GET: the app, service, version and format values travel as query
 * parameters, and the app version and authorization as headers.
 */
package jp.co.jalmevel.emtgapp.api;

import io.reactivex.Observable;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Created on the default-timeout client in EMTGApplication.
 */
public interface IVersionApi {

    /**
     * The server compares version ("1_7_0") with its latest and minimum versions.
     */
    @GET("common/v1/version/check")
    @Headers("Accept: application/json")
    Observable<VersionResponse> getVersion(
            @Header("X-VERSION") String appVersion,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("version") String version,
            @Query("format") String format
    );
}
