/*
 * Sets up logging and builds every API client once per process start, then exposes the data and
 * version acquirers the screens call through. Both Retrofit instances share the base URL read from
 * preferences, so a changed NPF_DOMAIN takes effect only after the process restarts. stateListener
 * and menuCallback are plain slots that other components fill and read.
 */
package jp.co.jalmevel.emtgapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;

import app.util.PrefsHelper;
import jp.co.jalmevel.emtgapp.api.IEmtgApi;
import jp.co.jalmevel.emtgapp.api.IEmtgLongTimeoutApi;
import jp.co.jalmevel.emtgapp.api.IVersionApi;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;
import jp.co.jalmevel.emtgapp.model.VersionAcquirer;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * The application: builds the API clients on the domain saved under "NPF_DOMAIN" (see
 * DevEnvListActivity) and holds the acquirers the screens fetch through.
 */
public class EMTGApplication extends Application {

    public static final String KEY_NPF_DOMAIN = "NPF_DOMAIN";

    private EmtgDataAcquirer dataAcquirer;
    public VersionAcquirer versionAcquirer;

    /** Set by the menu screen while it is shown. */
    public StateListener stateListener;
    /** Set by the activity that holds the menu screen once it has made it. */
    public MenuCallback menuCallback;

    public interface StateListener {
    }

    /** Gives the menu screen that is shown. */
    public interface MenuCallback {
        <T extends Fragment> T getMenuFragment();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The count check keeps a second debug tree from being planted when one is already there.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }

        String baseUrl = getBaseUrl();
        OkHttpClient client = new OkHttpClient.Builder().build();
        // IEmtgLongTimeoutApi runs on these limits, 60 s to connect and 120 s to read or write,
        // while every other interface keeps OkHttp's default timeouts.
        OkHttpClient longTimeoutClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = newRetrofit(baseUrl, client);
        Retrofit longTimeoutRetrofit = newRetrofit(baseUrl, longTimeoutClient);

        // The acquirer gets the application context and both interfaces, one on each client.
        dataAcquirer = new EmtgDataAcquirer(this,
                retrofit.create(IEmtgApi.class),
                longTimeoutRetrofit.create(IEmtgLongTimeoutApi.class));
        versionAcquirer = new VersionAcquirer(retrofit.create(IVersionApi.class));
    }

    /**
     * The domain saved in the app preferences, else the default; paths are relative, so it ends
     * in "/".
     */
    private String getBaseUrl() {
        SharedPreferences preferences = PrefsHelper.getPreferences(this);
        String domain = preferences.getString(KEY_NPF_DOMAIN, getString(R.string.npf_domain_default));
        // Retrofit rejects a base URL whose path lacks a trailing slash, so a saved domain ending
        // in /api becomes /api/, and one that already ends in / is kept as it is.
        return domain.endsWith("/") ? domain : domain + "/";
    }

    /**
     * Gson turns JSON into the entity classes, and the RxJava2 adapter lets the interfaces return
     * Observable.
     */
    private static Retrofit newRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public EmtgDataAcquirer getDataAcquirer() {
        return dataAcquirer;
    }
}
