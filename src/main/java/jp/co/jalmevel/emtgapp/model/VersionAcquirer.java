/*
 * Builds the version-check request by passing fixed arguments to IVersionApi.getVersion and
 * returns its Observable without subscribing.
 */
package jp.co.jalmevel.emtgapp.model;

import io.reactivex.Observable;

import jp.co.jalmevel.emtgapp.api.IVersionApi;
import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

import app.common.ApiCommonParams;

public class VersionAcquirer {

    private final static String TAG = VersionAcquirer.class.getSimpleName();
    private final static String MAXVERSION_VALUE = "1.7.0";

    // Dependencies
    private final IVersionApi mVersionApi;

    /**
     * Constructor
     *
     * @param versionApi バージョン情報
     */
    public VersionAcquirer(IVersionApi versionApi) {
        mVersionApi = versionApi;
    }

    public Observable<VersionResponse> getVersionObservable() {
        final ApiCommonParams params = ApiCommonParams.instance;

        // The same version string is passed twice, once as "1.7.0" and once with the dots replaced
        // by underscores, giving "1_7_0"; the request starts only when the result is subscribed.
        return mVersionApi.getVersion(
            MAXVERSION_VALUE,
            "",
            "154",
            "72",
            "1.7.0".replace(".", "_"),
            "json"
        );
    }

}
