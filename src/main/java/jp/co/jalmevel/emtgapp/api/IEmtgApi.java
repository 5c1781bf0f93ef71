/*
 * Retrofit declaration of the app's HTTP API. Each method is a GET returning an RxJava Observable
 * of a parsed JSON body. All 15 methods send the same four headers (version, Android ID, UUID,
 * Authorization) plus app_id and service_id query values. All but the two common/v1 endpoints also
 * send site_id and artist_id. Paths have no leading slash, so Retrofit resolves them against the
 * base URL, including its path. A null @Query argument leaves that parameter out of the request.
 * @QueryMap entries are appended after the fixed parameters, so a map key that repeats a fixed
 * name sends that parameter twice.
 */
package jp.co.jalmevel.emtgapp.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import jp.co.jalmevel.emtgapp.api.entities.EmtgAddPointResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogCategoryResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgFCTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMenuResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgShitsumonsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;
import jp.co.jalmevel.emtgapp.api.entities.RegistrationResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IEmtgApi {

    /**
     * Takes the same arguments as getNewsContentList and returns the same element type. page and
     * limit are strings, so callers format the numbers themselves.
     */
    @GET("new-app/v1/aop-blog/list")
    @Headers("Accept: application/json")
    Observable<List<EmtgNewsResponse>> getAopNewsContentList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @Query("category_id") String category_id,
            @Query("parent_category_flg") String parent_category_flg,
            @Query("page") String page_id,
            @Query("limit") String content_num
    );

    /**
     * Although the path is under movie, the result is parsed as blog categories. The map carries
     * any extra filters, and there is no paging.
     */
    @GET("new-app/v2/movie/category")
    @Headers("Accept: application/json")
    Observable<List<EmtgBlogCategoryResponse>> getBlogCategoryList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @QueryMap Map<String,String> params
    );


    /**
     * Paged list with extra filters. The fixed page and limit come before the map entries in the
     * query string.
     */
    @GET("new-app/v1/blog/list")
    @Headers("Accept: application/json")
    Observable<List<EmtgBlogResponse>> getBlogContentList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @Query("page") String page_id,
            @Query("limit") String content_num,
            @QueryMap Map<String,String> params
    );

    /**
     * No paging and no category argument: any filtering goes through the map.
     */
    @GET("new-app/v1/fc-top/list")
    @Headers("Accept: application/json")
    Observable<List<EmtgFCTopResponse>> getFCTopContentList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @QueryMap Map<String,String> params
    );

    /**
     * Same element type as the news list, with category and paging but no parent_category_flg
     * parameter.
     */
    @GET("new-app/v2/live/list")
    @Headers("Accept: application/json")
    Observable<List<EmtgNewsResponse>> getLiveContentList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @Query("category_id") String category_id,
            @Query("page") String page_id,
            @Query("limit") String content_num
    );

    /**
     * Takes only the shared headers and identifiers, with no paging or filters.
     */
    @GET("new-app/v2/menu/index")
    @Headers("Accept: application/json")
    Observable<List<EmtgMenuResponse>> getMenuList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id
    );

    /**
     * Same parameter shape as getBlogContentList: fixed paging, then free-form filters from the
     * map.
     */
    @GET("new-app/v2/movie/list")
    @Headers("Accept: application/json")
    Observable<List<EmtgMovieResponse>> getMovieContentList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @Query("page") String page_id,
            @Query("limit") String content_num,
            @QueryMap Map<String,String> params
    );

    /**
     * Here category_id is declared before site_id, unlike the other list methods where it follows
     * artist_id. Positional callers must follow this order, or values land in the wrong
     * parameters.
     */
    @GET("new-app/v3/contents/list")
    @Headers("Accept: application/json")
    Observable<List<EmtgMovieResponse>> getMovieFilterList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("category_id") String category_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @Query("page") String page_id,
            @Query("limit") String content_num
    );

    /**
     * Besides a category, the parent_category_flg string is sent as given. Passing null for either
     * leaves that parameter out.
     */
    @GET("new-app/v1/news/list")
    @Headers("Accept: application/json")
    Observable<List<EmtgNewsResponse>> getNewsContentList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @Query("category_id") String category_id,
            @Query("parent_category_flg") String parent_category_flg,
            @Query("page") String page_id,
            @Query("limit") String content_num
    );

    /**
     * Category plus paging, with no free-form map.
     */
    @GET("new-app/v1/photo/list")
    @Headers("Accept: application/json")
    Observable<List<EmtgPhotoResponse>> getPhotoContentList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @Query("category_id") String category_id,
            @Query("page") String page_id,
            @Query("limit") String content_num
    );

    /**
     * Returns a single response object rather than a list, with no paging or filter arguments.
     */
    @GET("new-app/v1/point/add")
    @Headers("Accept: application/json")
    Observable<EmtgAddPointResponse> getAddPointResponse(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id
    );

    /**
     * Same parameter list as getPhotoContentList, but each element is parsed as
     * EmtgShitsumonsResponse.
     */
    @GET("new-app/v1/qa/list")
    @Headers("Accept: application/json")
    Observable<List<EmtgShitsumonsResponse>> getShitsumonsContentList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @Query("category_id") String category_id,
            @Query("page") String page_id,
            @Query("limit") String content_num
    );

    /**
     * Takes only identifiers plus the map, with no fixed paging or category parameters.
     */
    @GET("new-app/v2/top/list")
    @Headers("Accept: application/json")
    Observable<List<EmtgTopResponse>> getTopContentList(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("site_id") String site_id,
            @Query("artist_id") String artist_id,
            @QueryMap Map<String,String> params

    );

    /**
     * Uses the common/v1 prefix and sends no site_id or artist_id. type, registration_id and
     * format go out as query values in that order.
     */
    @GET( "common/v1/push/regist" )
    @Headers("Accept: application/json")
    Observable<RegistrationResponse> getRegistrationResponse(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("type") String type,
            @Query("registration_id") String registrationId,
            @Query("format") String format
    );

    /**
     * Returns one whitelist object. Apart from the shared identifiers, format is the only other
     * parameter.
     */
    @GET( "common/v1/whitelist/list" )
    @Headers("Accept: application/json")
    Observable<EmtgWhiteListResponse> getWhiteListResponse(
            @Header("X-VERSION") String appVersion,
            @Header("X_SMARTPHONE_AID") String deviceAndroidId,
            @Header("X_SMARTPHONE_UID") String deviceUuid,
            @Header("Authorization") String authorization,
            @Query("app_id") String app_id,
            @Query("service_id") String service_id,
            @Query("format") String format
    );
}
