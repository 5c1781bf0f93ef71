/*
 * Builds RxJava Observables that supply lists of content (news, blog, live, movie, photo, question
 * and top pages), plus a few single-response calls for the white list, points, push registration
 * and receipt checks. Most list methods first use the shared EmtgCacheStorage singleton. When
 * first is true they clear that content's cache slice, then return Observable.just of cached data
 * on a hit, or otherwise the request Observable from IEmtgApi. Every request passes the same
 * leading literals together with the UUID and platform read from ApiCommonParams. Only receipt
 * verification goes through the long-timeout API, and no method here subscribes to what it
 * returns.
 */
package jp.co.jalmevel.emtgapp.model;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.jalmevel.emtgapp.api.IEmtgApi;
import jp.co.jalmevel.emtgapp.api.IEmtgLongTimeoutApi;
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
import jp.co.jalmevel.emtgapp.api.entities.EmtgVerifyGooglePlayReceiptResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;
import jp.co.jalmevel.emtgapp.api.entities.RegistrationResponse;

import app.common.ApiCommonParams;

/**
 * Provide Data for EMTG content.
 */
public class EmtgDataAcquirer {

    private static final String TAG = "EmtgDataAcquirer";

    private final Context mContext;
    private final IEmtgApi mEmtgApi;
    private final IEmtgLongTimeoutApi mSecureEmtgApi;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Stores the collaborators. mEmtgApi serves every content and registration call, and
     * mSecureEmtgApi is used only by postVerifyGooglePlayReceiptResponse.
     */
    public EmtgDataAcquirer(Context context, IEmtgApi api, IEmtgLongTimeoutApi secureApi) {
        mContext = context;
        mEmtgApi = api;
        mSecureEmtgApi = secureApi;
    }

    /**
     * AOPニュースのデータを取得する
     * <p>
     * 渡されるページ単位(limit)で取得する
     *
     * @param cno   カテゴリ番号
     * @param page  ページ番号
     * @param limit 取得件数
     * @return 取得した NewsContentList
     */
    public Observable<List<EmtgNewsResponse>> getAopNewsObservable(String cno, String page, String limit, String filter, boolean first) {
        // The storage is a process-wide singleton, so clearing a category here also affects any
        // other caller reading that category.
        EmtgCacheStorage storage = EmtgCacheStorage.getInstance();

        // The clear runs before the lookup below, so the lookup already sees the cleared state.
        // The cache is keyed by cno, limit and filter only; page reaches the network call but not
        // the cache key.
        if (first) {
            // 1ページ目の場合のみ、対象カテゴリのキャッシュクリア
            storage.clearNewsCache(cno);
        }

        // 戻り値
        if (storage.isNewsCached(cno, limit, filter)) {
            // 既にキャッシュが存在する場合は、キャッシュ上のデータを取得
            return Observable.just(storage.getNewsResponse(cno, limit, filter));
        } else {
            // 上記以外の条件の場合はネットワークからNewsデータを取得
            return mEmtgApi.getAopNewsContentList(
                    "1.7.0",
                    ApiCommonParams.getUuid(),
                    ApiCommonParams.deviceInfo.platform,
                    "",
                    "154",
                    "72",
                    "1",
                    "1",
                    cno,
                    page,
                    limit,
                    filter);
        }
    }

    /**
     * ブログカテゴリーのデータを取得する
     *
     *
     * @return 取得した BlogCategoryList
     */
    public Observable<List<EmtgBlogCategoryResponse>> getBlogCategoryObservable() {
        // Blog categories are never cached here, so each call builds a fresh options map carrying
        // new_movie_flg=1 and goes to the network.
        Map<String, String> options = new HashMap<>();
        options.put("new_movie_flg", "1");

        return mEmtgApi.getBlogCategoryList(
                "1.7.0",
                ApiCommonParams.getUuid(),
                ApiCommonParams.deviceInfo.platform,
                "",
                "154",
                "72",
                "1",
                "1",
                options);
    }

    /**
     * ブログのデータを取得する
     *
     * @param snsUid
     * @param page
     * @param limit
     * @return 取得した BlogContentList
     */
    public Observable<List<EmtgBlogResponse>> getBlogObservable(String snsUid, String page, String limit, boolean first) {
        // キャッシュ処理
        EmtgCacheStorage storage = EmtgCacheStorage.getInstance();

        // Clears only the slice for this snsUid, so cached pages of other snsUid values survive a
        // first-page request.
        if (first) {
            // 1ページ目の場合のみ、対象カテゴリのキャッシュクリア
            storage.clearBlogCache(snsUid);
        }

        Map<String, String> options = new HashMap<>();
        // "snsuid_all" leaves sns_uid out of the options, so the request is not narrowed. For
        // example, "snsuid_all" gives an empty map, and "abc" gives {sns_uid=abc}. The cache
        // itself is still keyed by the raw snsUid.
        if (!"snsuid_all".equals(snsUid)) {
            options.put("sns_uid", snsUid);
        }

        // 戻り値
        if (storage.isBlogCached(snsUid, page, limit)) {
            // 既にキャッシュが存在する場合は、キャッシュ上のデータを取得
            return Observable.just(storage.getBlogResponse(snsUid, page, limit));
        } else {
            // 上記以外の条件の場合はネットワークからデータを取得
            return mEmtgApi.getBlogContentList(
                "1.7.0",
                ApiCommonParams.getUuid(),
                ApiCommonParams.deviceInfo.platform,
                "",
                "154",
                "72",
                "1",
                "1",
                page,
                limit,
                options);
        }
    }

    /**
     * FCトップのデータを取得する
     *
     *
     * @return 取得した FCTopContentList
     */
    public Observable<List<EmtgFCTopResponse>> getFCTopObservable(String page, String limit, boolean first) {
        // キャッシュ処理
        EmtgCacheStorage storage = EmtgCacheStorage.getInstance();

        // The options stay empty for the first view, so only later pages send page and limit.
        Map<String, String> options = new HashMap<>();
        // Clears the whole FC top cache, since it has no per-category key.
        if (first) {
            storage.clearFCTopCache();
        }

        // TextUtils.isEmpty treats null and "" alike, so both select the first-view path.
        if (TextUtils.isEmpty(page)) {
            // 初回表示の場合
            if (storage.isFCTopFirstViewCached("1", "13")) {
                // The first-view check uses the fixed arguments "1" and "13", not the caller's
                // limit, and the cached response is read back without arguments.
                return Observable.just(storage.getFCTopFirstViewResponse());
            }
        } else {
            // 2ページ目以降の場合
            if (storage.isFCTopRepeatViewCached(page, limit)) {
                // Later pages are cached per (page, limit). For example, page "2" with limit "20"
                // hits only an entry stored under exactly those strings.
                return Observable.just(storage.getFCTopRepeatViewResponse(page, limit));
            }
            // Reached only on a cache miss for a later page. The first-view request sends an empty
            // options map.
            options.put("page", page);
            options.put("limit", limit);
        }
        return mEmtgApi.getFCTopContentList(
            "1.7.0",
            ApiCommonParams.getUuid(),
            ApiCommonParams.deviceInfo.platform,
            "",
            "154",
            "72",
            "1",
            "1",
            options);
    }

    /**
     * ライブのデータを取得する
     *
     * @param cno   カテゴリ番号
     * @param page  ページ番号
     * @param limit 取得件数
     * @return 取得した LiveContentList
     */
    public Observable<List<EmtgNewsResponse>> getLiveObservable(String cno, String page, String limit, boolean first) {
        // キャッシュ処理
        EmtgCacheStorage storage = EmtgCacheStorage.getInstance();

        // Live data is cached per (cno, page, limit), and this clears every page of the given cno.
        if (first) {
            // 1ページ目の場合のみ、対象カテゴリのキャッシュクリア
            storage.clearLiveCache(cno);
        }

        // 戻り値
        if (storage.isLiveCached(cno, page, limit)) {
            // 既にキャッシュが存在する場合は、キャッシュ上のデータを取得
            return Observable.just(storage.getLiveResponse(cno, page, limit));
        } else {
            // 上記以外の条件の場合はネットワークからデータを取得
            return mEmtgApi.getLiveContentList(
                    "1.7.0",
                    ApiCommonParams.getUuid(),
                    ApiCommonParams.deviceInfo.platform,
                    "",
                    "154",
                    "72",
                    "1",
                    "1",
                    cno,
                    page,
                    limit);
        }
    }

    /**
     * メニューのデータを取得する
     *
     *
     * @return 取得した MenuList
     */
    public Observable<List<EmtgMenuResponse>> getMenuObservable() {
        // The menu has no caching and no caller parameters; it is always a network request with
        // the fixed literals.
        return mEmtgApi.getMenuList(
            "1.7.0",
            ApiCommonParams.getUuid(),
            ApiCommonParams.deviceInfo.platform,
            "",
            "154",
            "72",
            "1",
            "1");
    }

    /**
     * 映像のデータを取得する
     * <p>
     * 渡されるページ単位(limit)で取得する
     *
     * @param filter フィルター
     * @param page  ページ番号
     * @param limit 取得件数
     * @return 取得した MovieContentList
     */
    public Observable<List<EmtgMovieResponse>> getMovieFilterObservable(String filter, String page, String limit, boolean first) {
        // This has no cache lookup and does not use first. Note the argument order: filter sits
        // between "72" and the two "1" literals, unlike the other list calls, where caller values
        // come after the literals.
        return mEmtgApi.getMovieFilterList(
                "1.7.0",
                ApiCommonParams.getUuid(),
                ApiCommonParams.deviceInfo.platform,
                "",
                "154",
                "72",
                filter,
                "1",
                "1",
                page,
                limit);
    }

    /**
     * 映像のデータを取得する
     *
     * @param page  ページ数
     * @param limit 取得件数
     * @return 取得した MovieContentList
     */
    public Observable<List<EmtgMovieResponse>> getMovieObservable(String cno, String page, String limit, boolean first) {
        // キャッシュ処理
        EmtgCacheStorage storage = EmtgCacheStorage.getInstance();

        // Movie data is cached per (cno, page, limit). The network request sends page, limit and
        // the flag in options.
        if (first) {
            // 1ページ目の場合のみ、対象カテゴリのキャッシュクリア
            storage.clearMovieCache(cno);
        }

        // Built before the cache check, so it is created even when the cached result is returned.
        Map<String, String> options = new HashMap<>();
        options.put("new_movie_flg", "1");

        // 戻り値
        if (storage.isMovieCached(cno, page, limit)) {
            // 既にキャッシュが存在する場合は、キャッシュ上のデータを取得
            return Observable.just(storage.getMovieResponse(cno, page, limit));

        } else {
            // 上記以外の条件の場合はネットワークからデータを取得
            return mEmtgApi.getMovieContentList(
                    "1.7.0",
                    ApiCommonParams.getUuid(),
                    ApiCommonParams.deviceInfo.platform,
                    "",
                    "154",
                    "72",
                    "1",
                    "1",
                    page,
                    limit,
                    options);
        }
    }

    /**
     * ニュースのデータを取得する
     * <p>
     * 渡されるページ単位(limit)で取得する
     *
     * @param cno   カテゴリ番号
     * @param page  ページ番号
     * @param limit 取得件数
     * @return 取得した NewsContentList
     */
    public Observable<List<EmtgNewsResponse>> getNewsObservable(String cno, String page, String limit, String filter, boolean first) {
        // Same flow and cache keys (cno, limit, filter) as getAopNewsObservable. It shares the
        // news cache slice with that method but calls getNewsContentList.
        EmtgCacheStorage storage = EmtgCacheStorage.getInstance();

        if (first) {
            // 1ページ目の場合のみ、対象カテゴリのキャッシュクリア
            storage.clearNewsCache(cno);
        }

        // 戻り値
        if (storage.isNewsCached(cno, limit, filter)) {
            // 既にキャッシュが存在する場合は、キャッシュ上のデータを取得
            return Observable.just(storage.getNewsResponse(cno, limit, filter));
        } else {
            // 上記以外の条件の場合はネットワークからNewsデータを取得
            return mEmtgApi.getNewsContentList(
                "1.7.0",
                ApiCommonParams.getUuid(),
                ApiCommonParams.deviceInfo.platform,
                "",
                "154",
                "72",
                "1",
                "1",
                cno,
                page,
                limit,
                filter);
        }
    }

    /**
     * フォトのデータを取得する
     *
     * @param cno
     * @param page
     * @param limit
     * @return 取得した PhotoContentList
     */
    public Observable<List<EmtgPhotoResponse>> getPhotoObservable(String cno, String page, String limit, boolean first) {
        // キャッシュ処理
        EmtgCacheStorage storage = EmtgCacheStorage.getInstance();

        // Photo data is cached per (cno, page, limit), and this clears every page of the given
        // cno.
        if (first) {
            // 1ページ目の場合のみ、対象カテゴリのキャッシュクリア
            storage.clearPhotoCache(cno);
        }

        // 戻り値
        if (storage.isPhotoCached(cno, page, limit)) {
            // 既にキャッシュが存在する場合は、キャッシュ上のデータを取得
            return Observable.just(storage.getPhotoResponse(cno, page, limit));

        } else {
            // 上記以外の条件の場合はネットワークからデータを取得
            return mEmtgApi.getPhotoContentList(
                "1.7.0",
                ApiCommonParams.getUuid(),
                ApiCommonParams.deviceInfo.platform,
                "",
                "154",
                "72",
                "1",
                "1",
                cno,
                page,
                limit);
        }
    }

    /**
     * 質問募集のデータを取得する
     *
     * @param cno
     * @param page
     * @param limit
     * @return 取得した ShitsumonsContentList
     */
    public Observable<List<EmtgShitsumonsResponse>> getShitsumonsObservable(String cno, String page, String limit, boolean first) {
        // キャッシュ処理
        EmtgCacheStorage storage = EmtgCacheStorage.getInstance();

        // Clears the entire question cache whatever cno is, because the cache is keyed only by
        // page and limit.
        if (first) {
            // 1ページ目の場合のみ、対象カテゴリのキャッシュクリア
            storage.clearShitsumonsCache();
        }

        // 戻り値
        List<EmtgShitsumonsResponse> cached = storage.getShitsumonsResponse(page, limit);
        // An empty list counts as a miss, so a cached page with no rows is fetched again.
        // getShitsumonsResponse must not return null, or this line throws.
        if (!cached.isEmpty()) {
            // 既にキャッシュが存在する場合は、キャッシュ上のデータを取得
            return Observable.just(cached);

        } else {
            // 上記以外の条件の場合はネットワークからデータを取得
            return mEmtgApi.getShitsumonsContentList(
                "1.7.0",
                ApiCommonParams.getUuid(),
                ApiCommonParams.deviceInfo.platform,
                "",
                "154",
                "72",
                "1",
                "1",
                cno,
                page,
                limit);
        }
    }

    /**
     * トップのデータを取得する
     *
     * @return 取得した EmtgTopResponse
     */
    public Observable<List<EmtgTopResponse>> getTopObservable(String page, boolean first) {
        // キャッシュ処理
        EmtgCacheStorage storage = EmtgCacheStorage.getInstance();

        // The options stay empty for the first view; later pages add only page, with no limit.
        Map<String, String> options = new HashMap<>();

        // Clears the whole top cache before either lookup below.
        if (first) {
            // 初回の場合のみ、キャッシュクリア
            storage.clearTopCache();
        }

        // null or "" selects the first-view cache, which takes no key.
        if (TextUtils.isEmpty(page)) {
            // 初回表示の場合
            if (storage.isTopFirstViewCached()) {
                // Returns the single cached first-view list.
                return Observable.just(storage.getTopFirstViewResponse());
            }
        } else {
            // 2ページ目以降の場合
            if (storage.isTopRepeatViewCached(page)) {
                // Later pages are cached by page alone.
                return Observable.just(storage.getTopRepeatViewResponse(page));
            }
            // Sent only on a cache miss for a later page.
            options.put("page", page);
        }
        return mEmtgApi.getTopContentList(
            "1.7.0",
            ApiCommonParams.getUuid(),
            ApiCommonParams.deviceInfo.platform,
            "",
            "154",
            "72",
            "1",
            "1",
            options);
    }

    /**
     * ホワイトリスト情報の取得
     *
     * @return WhiteListResponse
     */
    public Observable<EmtgWhiteListResponse> getWhiteListObservable() {
        // White-list data is not cached. This call ends with a "json" literal instead of the two
        // "1" literals the content calls use.
        return mEmtgApi.getWhiteListResponse(
                "1.7.0",
                ApiCommonParams.getUuid(),
                ApiCommonParams.deviceInfo.platform,
                "",
                "154",
                "72",
                "json");
    }

    /**
     * ポイント加算処理
     */
    public Observable<EmtgAddPointResponse> postAddPointObservable() {
        // Despite the get prefix on the API method, this is the point-adding call. It takes no
        // caller arguments and is not cached.
        return mEmtgApi.getAddPointResponse(
                "1.7.0",
                ApiCommonParams.getUuid(),
                ApiCommonParams.deviceInfo.platform,
                "",
                "154",
                "72",
                "1",
                "1");
    }

    /**
     * GCMユーザー登録
     */
    public Observable<RegistrationResponse> postRegistrationIdObservable(String registrationId) {
        // Passes the literal "gcm" before the caller's registrationId, then "json". The result is
        // not cached.
        return mEmtgApi.getRegistrationResponse(
                "1.7.0",
                ApiCommonParams.getUuid(),
                ApiCommonParams.deviceInfo.platform,
                "",
                "154",
                "72",
                "gcm",
                registrationId,
                "json");
    }

    /**
     * Sent through the long-timeout API. Here "154" comes before "", the reverse of the other
     * calls, so keep this order when editing.
     */
    public Observable<EmtgVerifyGooglePlayReceiptResponse> postVerifyGooglePlayReceiptResponse(
            String receiptData, String signature, String productId, String orderId) {
        return mSecureEmtgApi.postVerifyGooglePlayReceiptResponse(
            "1.7.0",
            ApiCommonParams.getUuid(),
            ApiCommonParams.deviceInfo.platform,
            "154",
            "",
            receiptData,
            signature,
            productId,
            orderId);
    }
}
