/*
 * Runs the launch splash screen: it gathers runtime permissions, sets up a persistent user
 * identifier, starts background fetches of version info, a white list and the menu, and plays a
 * splash video. The fragment is the shared view for three fetchers that are wired in onAttach and
 * cut loose in onDetach, and it writes most of its results into the ApiCommonParams singleton.
 * initializeAndProceed is the central step; it runs from onStart and again from the
 * permission-result methods. Once a menu result is present, checkForceUpdate schedules a two-stage
 * delayed dismissal that hands control to the hosting BrowserHost activity; without one, it shows
 * a retry dialog instead.
 */
package app.splash;

import app.event.RxBus;
import androidx.appcompat.app.AlertDialog;
import app.common.ApiCommonParams;
import app.util.AppStarter;
import app.util.AppState;
import app.util.PrefsHelper;
import androidx.core.content.ContextCompat;
import app.databinding.layouts.SplashBinding;
import app.result.MenuResult;
import app.result.VersionCheckResult;
import app.event.AppEvent;
import app.fragment.BaseEmtgFragment;
import app.listener.FragmentCallback;
import timber.log.Timber;
import app.player.SplashPlayerController;
import app.rx.AcquirerHolder;
import app.rx.WhiteListFetcher;
import app.rx.DefaultVersionMapper;
import app.rx.MenuFetcher;
import app.host.BrowserHost;
import app.ui.contract.MenuPresenter;
import app.host.WebViewHost;
import app.ui.callbacks.ApiResponseConsumer;
import app.ui.callbacks.ResultConsumer;
import app.util.DownloadUtils;
import app.webview.PurchaseFragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;
import jp.co.jalmevel.emtgapp.model.CompletionAction;
import jp.co.jalmevel.emtgapp.model.VersionAcquirer;

public class SplashFragment extends BaseEmtgFragment implements MenuPresenter, WebViewHost {
    public static final int INITIAL_STATE = 0;
    public SplashBinding binding;
    public final Handler handler = new Handler();
    public SplashPlayerController splashPlayer;
    public WhiteListFetcher whiteListPresenter;
    /**
     * Read from the arguments in onCreateView; it stays false when the fragment has no arguments,
     * and false skips the version fetch.
     */
    public boolean needVersionInfo;
    public AcquirerHolder versionPresenter;
    /**
     * Set by the retry dialog; it tells onMenuLoaded to rerun checkForceUpdate once the
     * re-requested menu arrives.
     */
    public boolean forceUpdatePending;
    public StyledPlayerView playerView;
    public MenuFetcher menuInfoPresenter;
    /**
     * Guards checkForceUpdate so the dismissal is scheduled once per start; it is reset in onStart
     * because onStop cancels the pending runnables.
     */
    public boolean runnablePosted = false;
    public final DismissSplashRunnable dismissSplashTask = new DismissSplashRunnable();
    public final DelayedDismissPoster delayedDismissPoster = new DelayedDismissPoster();
    /**
     * Version-check result read when the splash is dismissed; null counts as neither ready nor
     * asking for an update.
     */
    public VersionCheckResult launchConfig;

    public SplashFragment() {
    }

    @Override
    public boolean shouldSkipPermission() {
        return true;
    }

    @Override
    public void onQuaternaryPermissionResult(boolean granted) {
        // Only a denial with no rationale to show ends in a dialog, and that dialog's button
        // closes the activity; otherwise the check is recorded so initializeAndProceed will not
        // ask again.
        if (!granted && !shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            showAlertDialog(R.string.not_authorized_msg, R.string.not_authorized_msg2, R.string.ok, new DialogActionListener(this, 1));
            return;
        }
        PrefsHelper.getPreferences(getContext()).edit().putBoolean("NOTIFICATION-PERMISSION-CHECKED", true).apply();
        initializeAndProceed();
    }

    @Override
    public void onTertiaryPermissionResult(boolean granted) {
        // A rationale for either phone permission is enough to carry on; the dialog appears only
        // when both lack one, and its action closes the activity.
        if (!granted && !shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")
                && !shouldShowRequestPermissionRationale("android.permission.READ_PHONE_NUMBERS")) {
            showAlertDialog(R.string.not_authorized_msg, R.string.not_authorized_msg1, R.string.ok, new DialogActionListener(this, 0));
        } else {
            initializeAndProceed();
        }
    }

    @Override
    public void onSecondaryPermissionResult(boolean granted) {
        // Mirrors onTertiaryPermissionResult, but the refusal dialog uses RetryDialogListener code
        // 1, which also closes the activity.
        if (granted || shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")
                || shouldShowRequestPermissionRationale("android.permission.READ_PHONE_NUMBERS")) {
            initializeAndProceed();
            return;
        }
        showAlertDialog(R.string.not_authorized_msg, R.string.not_authorized_msg1, R.string.ok, new RetryDialogListener(this, 1));
    }

    @Override
    public void onMenuLoaded(MenuResult result, boolean isLaunch) {
        // checkForceUpdate later reads this value as errorResult, and a null there keeps the
        // splash on the retry dialog.
        ApiCommonParams.instance.errorResult = result;
        ApiCommonParams.instance.isLaunch = isLaunch;
        // Only a retry started from the retry dialog re-checks here; the flag is cleared first so
        // that one result triggers one check.
        if (forceUpdatePending) {
            forceUpdatePending = false;
            checkForceUpdate();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each fetcher gets this fragment as its view or channelStorage, which is how results
        // reach onMenuLoaded and the other callbacks.
        VersionAcquirer versionAcquirer = ((EMTGApplication) getActivity().getApplication()).versionAcquirer;
        AcquirerHolder acquirerHolder = new AcquirerHolder();
        acquirerHolder.versionAcquirer = versionAcquirer;
        this.versionPresenter = acquirerHolder;
        acquirerHolder.channelStorage = this;
        EmtgDataAcquirer acquirer = ((EMTGApplication) getActivity().getApplication()).getDataAcquirer();
        this.menuInfoPresenter = new MenuFetcher(acquirer);
        this.menuInfoPresenter.view = this;
        this.whiteListPresenter = new WhiteListFetcher(acquirer);
        this.whiteListPresenter.channelStorage = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A throwaway WebView, configured the way the purchase screen configures its own, supplies
        // the user agent stored in the shared params.
        WebView webView = new WebView(getContext());
        PurchaseFragment.configureWebView(webView);
        ApiCommonParams.instance.userAgent = PurchaseFragment.getUserAgent(webView);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash, container, false, null);
        if (getArguments() != null) {
            // Defaults to true only when arguments exist but lack the key.
            needVersionInfo = getArguments().getBoolean("need_version_info", true);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (splashPlayer != null) {
            splashPlayer.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the back-references set in onAttach so the fetchers no longer hold the detached
        // fragment.
        if (versionPresenter != null) {
            versionPresenter.channelStorage = null;
        }
        if (menuInfoPresenter != null) {
            menuInfoPresenter.view = null;
        }
        if (whiteListPresenter != null) {
            whiteListPresenter.channelStorage = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets checkForceUpdate schedule the dismissal again, since onStop may have cancelled an
        // earlier one.
        runnablePosted = false;
        initializeAndProceed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both stages are removed because a stop can come before or after the first stage has
        // queued the second.
        handler.removeCallbacks(delayedDismissPoster);
        handler.removeCallbacks(dismissSplashTask);
        if (splashPlayer != null) {
            splashPlayer.pause();
        }
    }

    /**
     * A null shared menu result counts as a failed fetch and shows a non-cancellable dialog whose
     * only button retries the menu request.
     */
    public final synchronized void checkForceUpdate() {
        if (ApiCommonParams.instance.errorResult == null) {
            Timber.d("needs force update");

            RetryDialogListener listener = new RetryDialogListener(this, 0);
            Context context = getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.bad_network_state_msg);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.receive_by_retry, listener);
            builder.create().show();
            return;
        }

        if (runnablePosted) {
            return;
        }
        runnablePosted = true;
        // A zero delay still defers the first stage to a later pass of the handler's queue; that
        // stage waits 300 ms more, so the splash closes about 300 ms after the first successful
        // check.
        handler.postDelayed(delayedDismissPoster, 0);
    }

    // Inner class for first delayed posting
    private final class DelayedDismissPoster implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(dismissSplashTask, 300);
        }
    }

    // Inner class for second delayed posting
    public final class DismissSplashRunnable implements Runnable {
        @Override
        public void run() {
            // Does nothing when the activity is not a BrowserHost, including when getActivity
            // returns null.
            if (getActivity() instanceof BrowserHost) {
                Timber.d("DismissSplashRunnable");
                if (splashPlayer != null) {
                    splashPlayer.release();
                    splashPlayer = null;
                }

                // The video is released before event 0 is broadcast on the app bus.
                RxBus.instance.post(new AppEvent(0));

                BrowserHost activity = (BrowserHost) getActivity();
                // A ready launch config only switches the bottom modal on and returns, which skips
                // onFirstLaunchDone and the version handoff.
                if (launchConfig != null && launchConfig.ready) {
                    activity.setSlideBottomModal(true);
                    return;
                }
                activity.setSlideBottomModal(false);
                activity.onFirstLaunchDone();
                // The launch's version result asks for a required or new version.
                if (launchConfig != null && (launchConfig.forceUpdate || launchConfig.newVersion)) {
                    activity.onVersionChecked(launchConfig.response);
                }
            }
        }
    }

    public final void openPlayStore() {
        try {
            // Both exceptions are swallowed, for instance when the fragment has no activity and
            // getActivity returns null.
            AppState.openStore(getActivity(), getActivity().getPackageName());
        } catch (IllegalStateException | NullPointerException e) {
            // なにもしない
        }
    }

    public final void initializeAndProceed() {
        Context context = getContext();
        ApiCommonParams params = ApiCommonParams.instance;
        // Writes the fixed X-APP-ID value on every call.
        PrefsHelper.getPreferences(context).edit().putString("X-APP-ID", "YOUR_APP_ID").apply();

        // Identifier setup runs only while ApiCommonParams has no user id, so later calls go
        // straight to the fetches.
        if (!ApiCommonParams.hasUserId()) {
            // ユーザー識別子が未取得の場合
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_PHONE_STATE") != 0 && ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_PHONE_NUMBERS") != 0) {
                // Requesting a permission returns at once, and the rest waits for a later call
                // such as one from the permission-result methods; API 29 and below ask for
                // READ_PHONE_STATE, newer levels ask for READ_PHONE_NUMBERS.
                if (Build.VERSION.SDK_INT <= 29) {
                    requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 2);
                    return;
                } else {
                    requestPermissions(new String[]{"android.permission.READ_PHONE_NUMBERS"}, 5);
                    return;
                }
            } else if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(getContext(), "android.permission.POST_NOTIFICATIONS") != 0 && !PrefsHelper.getPreferences(getContext()).getBoolean("NOTIFICATION-PERMISSION-CHECKED", false)) {
                // On API 33 and above, notification permission is asked for only until
                // onQuaternaryPermissionResult stores the checked flag.
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 6);
                return;
            }
            String savedUid = PrefsHelper.getPreferences(getContext()).getString("APP-UID", "");
            // Both an empty value and this fixed value count as having no stored identifier, so a
            // new one is generated.
            if (savedUid.equals("") || savedUid.equals("37e215c3e6421b00edd81cfc39ddce5f")) {
                // Breaking out of this block skips the random fallback, either once a device-based
                // identifier is saved or when neither phone permission is granted.
                assignUid:
                {
                    try {
                        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_PHONE_STATE") != 0 && ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_PHONE_NUMBERS") != 0) {
                            break assignUid;
                        } else {
                            // API ≥ 26では非推奨
                            String deviceID = ((TelephonyManager) getContext().getSystemService("phone")).getDeviceId();
                            // A null or empty device ID, or any exception from the call, falls
                            // through to the random seed below.
                            if (deviceID != null && !deviceID.equals("")) {
                                ApiCommonParams.generateUid(deviceID);
                                PrefsHelper.getPreferences(getContext()).edit().putString("APP-UID", ApiCommonParams.instance.uid).apply();
                                PrefsHelper.getPreferences(getContext()).edit().putString("APP-AID", ApiCommonParams.getAid()).apply();
                                break assignUid;
                            }

                        }
                    } catch (Exception e) {
                        // IMEIが取得できない場合、何もしない
                    }
                    // The seed joins a random UUID, a random double in [0,1) and the current time
                    // as yyyyMMdd-HHmmss, so even two launches within one second differ through
                    // the UUID and the double.
                    String uuid = UUID.randomUUID().toString();
                    Random random = new Random();
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                    long currentTimeMillis = System.currentTimeMillis();
                    Date date = new Date(currentTimeMillis);
                    String seed = DownloadUtils.newBuilder(uuid)
                            .append(random.nextDouble()) // ランダムの値と
                            .append(dateFormat.format(date)) // 現時刻をくっつけたもので
                            .toString();

                    // generateUid fills instance.uid, which is saved with the aid so later
                    // launches take the else branch.
                    ApiCommonParams.generateUid(seed);
                    PrefsHelper.getPreferences(getContext()).edit().putString("APP-UID", ApiCommonParams.instance.uid).apply();
                    PrefsHelper.getPreferences(getContext()).edit().putString("APP-AID", ApiCommonParams.getAid()).apply();
                }
            } else {
                // A stored identifier is restored into the shared params directly, with nothing
                // regenerated.
                String savedAid = PrefsHelper.readAid(getContext());
                ApiCommonParams.instance.uid = savedUid;
                ApiCommonParams.instance.aid = savedAid;
            }
        }

        // Refreshes the user agent from a new WebView on every call, replacing the value set in
        // onCreate.
        ApiCommonParams.instance.userAgent = PurchaseFragment.getUserAgent(new WebView(getContext()));

        // Mode 1 skips all network fetches and passes a default menu straight to onMenuLoaded.
        if (AppState.mode != 1) {

            // バージョンを取得する
            if (needVersionInfo) {
                AcquirerHolder presenter = versionPresenter;
                // DefaultVersionMapper turns an error from the version call into a value, so the
                // subscriber gets a result instead of an error; the work runs on the IO scheduler
                // and the result arrives on the main thread.
                presenter.versionAcquirer.getVersionObservable().subscribeOn(Schedulers.io())
                        .onErrorReturn(new DefaultVersionMapper(1))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer(presenter, 2));
            }
            AppStarter.initialize();
            // The bundled white list is loaded first, so ApiCommonParams holds a list while the
            // fetch is in flight.
            loadStringList();

            // ホワイトリストを取得
            WhiteListFetcher fetcher = whiteListPresenter;
            // RxJava's four-argument subscribe takes onNext, onError, onComplete and onSubscribe
            // handlers, in that order.
            fetcher.dataAcquirer.getWhiteListObservable().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new jp.co.jalmevel.emtgapp.model.ResultConsumer(3))
                    .subscribe(new ApiResponseConsumer(fetcher, 6), new ResultConsumer(fetcher, 4),
                            new CompletionAction(1), new jp.co.jalmevel.emtgapp.model.ResultConsumer(4));
            menuInfoPresenter.requestMenu(); // メニュー情報取得
        } else {
            AppStarter.initialize();
            loadStringList();
            // This stores the default menu with isLaunch true; the update check runs from it only
            // when a retry is pending.
            onMenuLoaded(MenuResult.createDefault(), true);
        }

        // The controller is rebuilt only when none exists or its position is 0; a controller
        // already partway through the video is kept across a stop and start.
        if (splashPlayer == null || splashPlayer.playbackPosition == 0L) {
            playerView = binding.playerView;
            playerView.setUseController(false);
            playerView.hideController();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            playerView.setSoundEffectsEnabled(false);
            if (splashPlayer != null) {
                splashPlayer.release();
            }
            splashPlayer = new SplashPlayerController();
            splashPlayer.listener = new FragmentCallback(this, 13);
        }
        // prepare runs on every call, and a kept controller reuses the playerView from the earlier
        // setup.
        splashPlayer.prepare(getContext(), playerView, null, R.raw.splash_video, false, false, 1);
    }

    @Override
    public void onNothing() {

    }

    public final void loadStringList() {
        // Copies the bundled default white list into a new list and recycles the TypedArray
        // afterward; an empty resource array yields an empty list.
        ArrayList strings = new ArrayList();

        TypedArray typedArray = getContext().getResources().obtainTypedArray(R.array.default_white_list);
        for (int i = 0; i < typedArray.length(); i++) {
            strings.add(typedArray.getString(i));
        }
        typedArray.recycle();

        ApiCommonParams.instance.stringList = strings;
        // Marks the shared list as fresh.
        ApiCommonParams.instance.stringListStale = false;
    }

}
