/*
 * Runs the app's main screen: four bottom-bar tab hosts (ChildHostFragment) live in a child
 * container, and pushed screens such as the splash, walkthrough, web pages and modals stack above
 * them in a separate fragment container on the back stack. onCreate restores or builds state and
 * pushes a splash. onFirstLaunchDone then removes it and either shows a walkthrough, which ends
 * through onTopUrlSet, or calls setUpInitialScreen, which selects a tab and opens any pending
 * link. Links and notification URLs arrive as intent extras; handleIntentExtras stores them in
 * pendingUrl and handlePendingUrl opens them only while isStarted is true and isContentReady is
 * false. backStackListener is registered in onStart, removed in onStop, and keeps backStackCount
 * in step with the FragmentManager so it can tell pushes from pops.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.databinding.layouts.BottomNavigationBarBinding;
import app.fragment.BackStackFragment;
import app.fragment.BaseFragmentWithToolbar;
import app.fragment.BaseFragmentWithToolbar.TransitionType;
import app.fragment.ChildHostFragment;
import app.fragment.MainTabsFragment;
import app.fragment.MaintenanceFragment;
import app.fragment.MovieListFragment;
import app.home.HomeFragment;
import app.host.ActivityCallbacks;
import app.host.BackTransitionListener;
import app.host.BrowserHost;
import app.host.ToolbarHost;
import app.listener.SessionListener;
import app.host.WebViewHost;
import app.menu.MenuFragment;
import app.rx.DefaultVersionMapper;
import app.rx.VersionCheckObserver;
import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;
import app.rx.VersionChecker;
import app.splash.SplashFragment;
import app.startup.StartupTask;
import app.text.StringBuilders;
import app.ui.callbacks.BaseTouchActivity;
import app.ui.callbacks.CoachDismissListener;
import app.ui.callbacks.CoachMenuClickListener;
import app.ui.callbacks.DialogCancelListener;
import app.ui.callbacks.FcmTokenListener;
import app.ui.callbacks.OverlayHideAnimatorListener;
import app.common.ApiCommonParams;
import app.util.AppMonitor;
import app.util.AppState;
import app.util.PrefsHelper;
import app.util.TransitionHelper;
import app.webview.BaseWebFragment;
import app.webview.ClosableWebFragment;
import app.webview.ModalWebFragment;
import app.webview.MyTicketFragment;
import app.webview.PurchaseFragment;

import icepick.Icepick;
import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

/**
 * Serves as the host other fragments call for navigation (ActivityCallbacks), for modal web views
 * (BrowserHost) and for the application's menu callback, which getTabFragment registers when the
 * menu host is created.
 */
public class MainActivity extends BaseTouchActivity implements ActivityCallbacks, BrowserHost, EMTGApplication.MenuCallback {

    /**
     * Static, so the value is shared by every instance. While it is non-null, switchTab tells the
     * old tab's SessionListener child that its session ended and the new one that it started. It
     * is cleared only once the new tab host has a child. Until then, handleIntentExtras and
     * onResume keep forcing a switch to TICKET.
     */
    public static String pendingTicketUrl;
    /**
     * Saved and restored by Icepick. When backStackListener finds it set, the listener clears it.
     * If the count also dropped, the listener only resyncs backStackCount and skips every toolbar,
     * visibility and currentFragment update for that change.
     */
    @State
    boolean mIsShowingNoBackStackFragment;
    /**
     * Records whether the screen on top after the last back stack change was the splash; Icepick
     * keeps it across recreation.
     */
    @State
    boolean mOnBackStackChangedCauseHideSplash;
    public BottomNavigationBarBinding binding;
    /**
     * The screen backStackListener last saw on top. It still holds the previous screen when the
     * listener runs again, which is how a deeper push reaches the old screen's onBackTransition.
     */
    public Fragment currentFragment;
    public TransitionHelper transitionHelper;
    /**
     * The splash pushed by onCreate, or found again by its tag after recreation. onFirstLaunchDone
     * does nothing while this is null and sets it to null when it runs, so the splash is dismissed
     * only once.
     */
    public SplashFragment topFragment;
    /**
     * The four tab hosts are created lazily by getTabFragment and found again by tag in onCreate.
     * Each tag is the class name of the host's content, so myPageTabHost is tagged with
     * HomeFragment's name.
     */
    public ChildHostFragment homeTabHost;
    public ChildHostFragment ticketTabHost;
    public ChildHostFragment myPageTabHost;
    public ChildHostFragment menuTabHost;
    /**
     * Starts as INVALID, which tells setUpInitialScreen to run first-time setup. Otherwise it is
     * restored from the saved tab code.
     */
    public MainTab currentTab;
    public EmtgRepository repository;

    public SoltaraHelper soltaraHelper;
    /**
     * Set in onStart and cleared in onStop. While it is false, back presses are counted in the
     * repository instead of popping, and handlePendingUrl keeps the URL.
     */
    public boolean isStarted = false;
    /**
     * Set to true in onCreate when a splash is shown and to false by onFirstLaunchDone.
     * handlePendingUrl only opens links while it is false, and onResume reads login extras and
     * checks the version only while it is false.
     */
    public boolean isContentReady = false;
    public boolean needVersionInfo;
    /**
     * True while the first-launch walkthrough is on screen; the next onTopUrlSet then finishes
     * first launch.
     */
    public boolean isFirstLaunchPending = false;

    /**
     * The link waiting to be opened, from a notification, a custom scheme, intent data or a
     * ticket. handlePendingUrl clears it once opened.
     */
    public String pendingUrl;
    /**
     * Stops one link from being opened twice. It is saved across recreation and reset in
     * onNewIntent.
     */
    public boolean linkUrlHandled;

    public final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * The back stack size as last seen by backStackListener. A larger new count means a push; a
     * smaller one means a pop.
     */
    public int backStackCount = 0;
    /**
     * Non-null while the maintenance modal is shown. In that state a back press finishes the app
     * and onResume checks the version again.
     */
    public MaintenanceFragment slideBottomFragment = null;

    /**
     * A home-screen target received before the home MainTabsFragment existed. setUpInitialScreen
     * passes it to homeTabHost once and then clears it.
     */
    public String pendingHomeScreen = null;

    /**
     * onCreate gives it a reference to this activity and onDestroy clears both, so version results
     * are not delivered to a destroyed screen.
     */
    public VersionChecker presenter;

    {
        new Handler();
        // Starting at INVALID makes the first setUpInitialScreen take the first-setup branch.
        // needVersionInfo starting true makes the first splash fetch version info.
        currentTab = MainTab.INVALID;
        needVersionInfo = true;
        linkUrlHandled = false;
    }

    /**
     * Keeps the activity's own count (backStackCount) in step with fragmentManager.getBackStackEntryCount() and tells
     * tab and web fragments when they become visible or hidden. A rise in the count compared to
     * backStackCount is treated as something pushed, a drop as something popped.
     */
    public final FragmentManager.OnBackStackChangedListener backStackListener = () -> {

        final Fragment fragment = getCurrentContentFragment();
        final int nextCount = fragmentManager.getBackStackEntryCount();

        // Example: the flag is set, backStackCount is 2 and nextCount is 1. backStackCount becomes
        // 1 and the listener returns. If the count rose instead, the flag is still cleared and the
        // change is handled normally.
        if(mIsShowingNoBackStackFragment){
            mIsShowingNoBackStackFragment = false;
            if(backStackCount > nextCount){
                backStackCount = nextCount;
                return;
            }
        }

        // The bottom bar follows the top screen's toolbar visibility when that screen is a
        // ToolbarHost, and is otherwise always visible.
        if(fragment instanceof ToolbarHost){
            ToolbarHost toolbarHost = (ToolbarHost)fragment;
            boolean isToolbarVisible = toolbarHost.isToolbarVisible();
            binding.bottomBar.setVisibility(isToolbarVisible ? View.VISIBLE : View.GONE);
        }else{
            binding.bottomBar.setVisibility(View.VISIBLE);
        }

        final boolean isSplash = fragment instanceof SplashFragment;

        // A null top screen with an unchanged or larger count updates nothing. A null screen after
        // a pop resets both the count and currentFragment.
        if (fragment != null) {
            if (backStackCount < nextCount) {
                // First push over the tabs, count 0 to 1: the current tab host is told it is
                // visible, with the splash flag. If the pushed screen is a web fragment, that
                // tab's SessionListener child is also told it is visible.
                if (nextCount <= 1) {
                    BackStackFragment currentTabFragment = getTabFragment(currentTab);
                    if (currentTabFragment != null) {
                        currentTabFragment.setFragmentVisible(true,isSplash);
                    }
                    if (fragment instanceof BaseWebFragment) {
                        ChildHostFragment currentTabChildHostFragment = getTabFragment(currentTab);
                        if(currentTabChildHostFragment!=null){
                            BaseFragmentWithToolbar fragmentWithToolbar = currentTabChildHostFragment.child;
                            if(fragmentWithToolbar != null){
                                if(fragmentWithToolbar instanceof SessionListener){
                                    ((SessionListener)fragmentWithToolbar).onVisibilityChanged(true);
                                }
                            }
                        }
                    }
                } else {
                    // Deeper push, for example 1 to 2: currentFragment still holds the screen
                    // underneath, which gets onBackTransition.
                    if (currentFragment instanceof BackTransitionListener) {
                        ((BackTransitionListener) currentFragment).onBackTransition();
                    }
                }
            } else if (nextCount == 0) {
                // Count 0 means every pushed screen was popped, so fragment is the tab's content
                // from getCurrentContentFragment. That content, if it is a SessionListener, gets
                // onVisibilityChanged(false).
                if (fragment instanceof BaseFragmentWithToolbar) {
                    BaseFragmentWithToolbar fragmentWithToolbar = (BaseFragmentWithToolbar) fragment;
                    if(fragmentWithToolbar instanceof SessionListener){
                        ((SessionListener)fragmentWithToolbar).onVisibilityChanged(false);
                    }
                }
            }
            backStackCount = nextCount;
            currentFragment = fragment;
        } else if (backStackCount > nextCount) {
            backStackCount = nextCount;
            currentFragment = null;
        }

        mOnBackStackChangedCauseHideSplash = isSplash;
    };

    /**
     * The cases are MainTab ordinals. Ordinal 3, the slot getTabFragment fills with menuTabHost,
     * gets a bottom fade; 0 to 2 get no animation; anything else leaves the transaction untouched.
     */
    public static void applyTabTransition(FragmentTransaction transaction, MainTab from) {
        switch (from.ordinal()) {
            case 0:
            case 1:
            case 2:
                transaction.setCustomAnimations(0, 0, 0, 0);
                break;
            case 3:
                // Only enter and exit animations are set; the two pop animations stay 0.
                transaction.setCustomAnimations(R.anim.bottom_fade_in, R.anim.bottom_fade_out, 0, 0);
                break;
            default:
                break;
        }
    }


    public static Intent createRestartIntent(Context context) {
        final Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with NEW_TASK brings an existing MainActivity to the front and finishes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createCustomSchemeIntent(Context context, Uri deepLink) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

        String hostUrl = "";
        if (deepLink != null) {
            String scheme = deepLink.getScheme();
            if (scheme != null) {
                hostUrl = StringBuilders.builderOf(scheme, "://").append(deepLink.getAuthority()).toString();
            }
        }

        if (!TextUtils.isEmpty(hostUrl) && AppState.indexOfScheme(hostUrl) >= 0) {
            Objects.toString(deepLink);
            intent.putExtra("bullettrain_custom_scheme", deepLink.toString());
        } else {
            Objects.toString(deepLink);
            return null;
        }

        return intent;
    }

    public static Intent createNotificationIntent(Context context, String url) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        // handleIntentExtras checks this extra before the custom scheme extra and the intent data.
        intent.putExtra("bullettrain_niotif_url", url);

        return intent;
    }

    /**
     * Bar tab ordinal 3 and any ordinal above 4 map to INVALID.
     */
    public static MainTab toTab(final CustomBottomNavigationViewBar.Tab tab) {
        switch (tab.ordinal()) {
            case 0:
                return MainTab.MENU;
            case 1:
                return MainTab.TICKET;
            case 2:
                return MainTab.MY_PAGE;
            case 4:
                return MainTab.HOME;
            default:
                tab.toString();
                return MainTab.INVALID;
        }
    }

    /**
     * TransitionType ordinals 1 to 4 each set an enter animation and a pop-exit animation, and
     * record the same pop-exit on the fragment through TransitionHelper; any other ordinal sets no
     * animation. Every call adds a back stack entry, so back or a pop undoes it. With add, the
     * screen underneath stays in the container; without it, that screen is replaced.
     */
    public final void showFragment(final Fragment f, final TransitionType type, final boolean add) {
        final FragmentManager fm = this.fragmentManager;

        final FragmentTransaction transaction = fm.beginTransaction();
        switch (type.ordinal()) {
            case 1:
                TransitionHelper.setPopExitAnimation(f, R.anim.horizontal_out);
                transaction.setCustomAnimations(R.anim.horizontal_in, 0, 0, R.anim.horizontal_out);
                break;
            case 2:
                TransitionHelper.setPopExitAnimation(f, R.anim.lateral_out);
                transaction.setCustomAnimations(R.anim.lateral_in, 0, 0, R.anim.lateral_out);
                break;
            case 3:
                TransitionHelper.setPopExitAnimation(f, R.anim.slide_back_out);
                transaction.setCustomAnimations(R.anim.horizontal_in, 0, 0, R.anim.slide_back_out);
                break;
            case 4:
                TransitionHelper.setPopExitAnimation(f, R.anim.bottom_fade_out);
                transaction.setCustomAnimations(R.anim.bottom_fade_in, 0, 0, R.anim.bottom_fade_out);
                break;
        }

        if (add) {
            transaction.add(R.id.main_activity_fragment_container, f, null);
        } else {
            transaction.replace(R.id.main_activity_fragment_container, f, null);
        }
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void addFragment(Fragment f, TransitionType type) {
        showFragment(f, type, true);
    }

    @Override
    public final void replaceFragment(final Fragment f, final TransitionType type) {
        showFragment(f, type, false);
    }

    @Override
    public final void showModalWebView(BaseWebFragment browser, String url) {
        // The modal replaces the top screen with no animation. The opening web fragment is kept as
        // pendingHandler.
        final ModalWebFragment f = new ModalWebFragment();
        final Bundle args = new Bundle();
        args.putString("load_url", url);
        args.putBoolean("is_modal", true);
        f.setArguments(args);

        f.pendingHandler = browser;
        showFragment(f, TransitionType.NONE, false);
    }

    @Override
    public final void setSlideBottomModal(boolean isShow) {
        if (isShow) {
            // Each show creates a new modal. Hiding removes it through detachFragment, and only
            // when one is held.
            slideBottomFragment = new MaintenanceFragment();
            this.showFragment(slideBottomFragment, TransitionType.SLIDE_BOTTOM, false);
        } else {
            if (slideBottomFragment != null) {
                this.detachFragment(slideBottomFragment);
                slideBottomFragment = null;
            }
        }
    }

    @Override
    public final void onFirstLaunchDone() {
        if (topFragment == null) {
            return;
        }

        if (!isStarted) {
            return;
        }

        // Clearing isContentReady lets handlePendingUrl open links from this point on.
        isContentReady = false;
        if (isStarted) {
            final FragmentManager fm = fragmentManager;
            // Pops the one entry onCreate added for the splash.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            }
            topFragment = null;
            // On first launch the walkthrough replaces the top screen and isFirstLaunchPending is
            // set. setUpInitialScreen then waits for onTopUrlSet, and handlePendingUrl keeps
            // waiting as long as repository.isFirstLaunch() holds.
            if (repository.isFirstLaunch()) {
                final Fragment f = new ClosableWebFragment();
                final Bundle args = PurchaseFragment.createArguments("https://fc.sampleproject.example/feat/walkthrough", null, 2, false);
                f.setArguments(args);
                showFragment(f, TransitionType.NONE, false);
                isFirstLaunchPending = true;
            } else {
                setUpInitialScreen();
            }
        }
    }

    @Override
    public final void onTopUrlSet(String url) {
        // Serves two cases. If the walkthrough is pending, first launch is marked done, the
        // walkthrough is popped and the tabs are set up. Otherwise the URL goes to the home
        // screen's current movie page and the top screen is popped.
        final boolean isDoingFirstInitialization = isFirstLaunchPending;
        final FragmentManager fm = fragmentManager;
        if (isDoingFirstInitialization) {
            isFirstLaunchPending = false;
            repository.setFirstLaunch();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            }
            setUpInitialScreen();
        } else {
            TextUtils.isEmpty(url);
            MainTabsFragment fragment = getHomeFragment();
            if (fragment != null) {
                MovieListFragment movieList = fragment.getCurrentPage();
                if (movieList != null) {
                    movieList.onLoadResult(url);
                }
            }
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            }
        }
    }

    @Override
    public final void onVersionChecked(VersionResponse response) {
        // Handles a version response with the same observer type and argument that onResume
        // subscribes with.
        new VersionCheckObserver(presenter, 0).accept(response);
    }

    public final void setUpInitialScreen() {
        // Saved by onSaveInstanceState. Once false, a recreated activity gives its new splash
        // need_version_info false.
        needVersionInfo = false;
        // The INVALID branch runs only on first setup: coach view, home tab, Play services check
        // and messaging token. A restored tab instead just shows its host again, which onCreate
        // hid before pushing the splash.
        if (MainTab.INVALID.equals(currentTab)) {
            if (repository.isCoachViewDisplayFlag()) {
                ViewGroup coachViewContainer = findViewById(R.id.coachview_container);
                if (coachViewContainer != null) {
                    // コーチビュー作成
                    ViewGroup coachView = (ViewGroup) getLayoutInflater().inflate(R.layout.coachview_overlay, null);
                    // 案内文
                    View coachText = coachView.findViewById(R.id.coach_textView);
                    coachText.setAlpha(0.0f);
                    // The guide text fades in over 1500 ms after a 2000 ms delay.
                    // OverlayHideAnimatorListener receives the whole overlay.
                    coachText.animate().alpha(1.0f).setInterpolator(new AccelerateInterpolator(3))
                            .setListener(new OverlayHideAnimatorListener(coachView))
                            .setDuration(1500)
                            .setStartDelay(2000);
                    // ナビゲーション項目の個数
                    int menuButtonPart = binding.bottomBar.getNavigationItemIdListSize();
                    // コーチビューコンテナの幅 ÷ 項目の個数 ÷ 2 = 先頭ボタンの中心(横方向)
                    int menuButtonCenter = coachViewContainer.getMeasuredWidth() / menuButtonPart / 2;
                    // 補正値
                    int correctValue = -1 * Math.round(getResources().getDimension(R.dimen.coach_view_correct_value));
                    // ボタンの中心座標に補正値を適用した値(px)
                    int menuButtonCoordinate = menuButtonCenter + correctValue;
                    // 矢印
                    View coachArrow = coachView.findViewById(R.id.coach_arrowView);
                    // 「もう一度表示しない」ボタン
                    View coachClose = coachView.findViewById(R.id.coach_closeButton);
                    // 矢印の表示位置
                    coachArrow.setTranslationX(menuButtonCoordinate);
                    // 表示
                    coachViewContainer.addView(coachView);
                    // 案内文のイベントリスナー
                    coachText.setOnClickListener(new CoachDismissListener(this, coachText, coachClose, coachViewContainer));
                    // 「もう一度表示しない」ボタンのイベントリスナー
                    coachClose.setOnClickListener(new CoachMenuClickListener(this, coachText, coachClose, coachViewContainer));
                }
            }

            // currentTab is still INVALID here, so switchTab does not return early even without
            // force.
            switchTab(MainTab.HOME, false);

            // GooglePlayServicesの利用可否を確認
            final GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int result = api.isGooglePlayServicesAvailable(MainActivity.this);
            if (result != ConnectionResult.SUCCESS) {
                // A dialog is shown only for errors the user can resolve; other failures continue
                // silently.
                if (api.isUserResolvableError(result)) {
                    Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(MainActivity.this, result, 9000, new DialogCancelListener());
                    dialog.show();
                }
            }
            // FCMトークンを取得
            Task task = FirebaseMessaging.getInstance().getToken();
            // The token arrives asynchronously and FcmTokenListener handles the completed task.
            task.addOnCompleteListener(new FcmTokenListener(this));

        } else {
            Objects.toString(currentTab);
            final BaseFragmentWithToolbar f = getTabFragment(currentTab);
            if (f != null) {
                final FragmentManager fm = fragmentManager;
                final FragmentTransaction transaction = fm.beginTransaction();
                transaction.show(f);
                transaction.commit();
            }
        }

        // Consumed once, after the tab hosts are set up.
        if(pendingHomeScreen != null){
            homeTabHost.openScheme(2, pendingHomeScreen);
            pendingHomeScreen = null;
        }

        // Runs last, so a pending link opens over the tab that was just selected.
        handlePendingUrl();
    }

    public final void switchTab(MainTab nextTab, boolean force) {
        // Selecting the current tab does nothing unless force is true. Forced calls from ticket
        // handling use this to re-run the session callbacks.
        if (!force && this.currentTab.equals(nextTab)) {
            Objects.toString(currentTab);
            Objects.toString(nextTab);
            return;
        }
        Objects.toString(nextTab);

        final FragmentManager fm = fragmentManager;
        final int count = fm.getBackStackEntryCount();
        // popBackStack is asynchronous. These pops are queued before the commit below, so pushed
        // screens are cleared before the new tab is shown.
        if (count > 0) {
            final Fragment f = fm.findFragmentById(R.id.main_activity_fragment_container);
            // The top fragment is prepared before the entries above the tabs are popped in the
            // loop, one fragmentManager.popBackStack() call per counted entry.
            transitionHelper.preparePop(this, f);
            // 一応先に閉じておく
            for (int i = count; i > 0; i--) {
                fm.popBackStack();
            }
        }

        final FragmentTransaction transaction = fm.beginTransaction();
        final MainTab current = this.currentTab;
        // Entering the menu tab leaves the previous tab host visible, so the menu appears over it.
        if (MainTab.MENU == nextTab) {
            applyTabTransition(transaction, nextTab);
        } else {
            // Leaving the menu for a tab other than HOME also hides the home host. Returning to
            // HOME uses the menu's own transition.
            if (MainTab.MENU == current) {
                // MENUタブから移動する場合
                if (MainTab.HOME != nextTab) {
                    final ChildHostFragment home = getTabFragment(MainTab.HOME);
                    if (home != null) {
                        transaction.hide(home);
                    }
                    applyTabTransition(transaction, nextTab);
                } else {
                    applyTabTransition(transaction, current);
                }
            }

            // The old tab's child hears onSessionChanged(false) before its host is hidden.
            if (pendingTicketUrl != null) {
                ChildHostFragment currentTabHost = getTabFragment(currentTab);
                if (currentTabHost != null) {
                    BaseFragmentWithToolbar fragmentWithToolbar = currentTabHost.child;
                    if (fragmentWithToolbar != null) {
                        if (fragmentWithToolbar instanceof SessionListener) {
                            ((SessionListener) fragmentWithToolbar).onSessionChanged(false);
                        }
                    }
                }
            }

            // タブ変更前の画面を非表示
            ChildHostFragment currentTabHost = getTabFragment(this.currentTab);
            if (currentTabHost != null) {
                transaction.hide(currentTabHost);
            }
        }
        // タブ変更
        this.currentTab = nextTab;
        // The bar is updated before the commit, using the MainTab's barTab.
        binding.bottomBar.setCurrentItem(nextTab.barTab);

        if (pendingTicketUrl != null) {
            // 選択シーンを開く
            transaction.show(getTabFragment(nextTab));
            transaction.commit();

            updateCoachViewVisibility(nextTab);

            // If the new host has no child yet, pendingTicketUrl is kept and a later forced switch
            // retries.
            ChildHostFragment newCurrentHostFragment = getTabFragment(this.currentTab);
            if (newCurrentHostFragment != null) {
                newCurrentHostFragment.getContentFragment();
                BaseFragmentWithToolbar fragmentWithToolbar = newCurrentHostFragment.child;
                if (fragmentWithToolbar != null) {
                    if (fragmentWithToolbar instanceof SessionListener) {
                        ((SessionListener) fragmentWithToolbar).onSessionChanged(true);
                    }
                    pendingTicketUrl = null;
                }
            }
        } else {
            // 選択シーンを開く
            transaction.show(getTabFragment(nextTab));
            transaction.commit();

            // コーチビューの表示・非表示を切り替える
            updateCoachViewVisibility(nextTab);
        }
    }

    /**
     * Changes visibility only after setUpInitialScreen has added the overlay; the overlay shows
     * only on HOME.
     */
    public final void updateCoachViewVisibility(MainTab tab) {
        ViewGroup coachViewContainer = findViewById(R.id.coachview_container);
        if (coachViewContainer != null && coachViewContainer.getChildCount() > 0) {
            if (tab == MainTab.HOME) {
                coachViewContainer.setVisibility(View.VISIBLE);
            } else {
                coachViewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Taps the HOME bar item in code. callOnClick returns true only when a listener ran. The home
     * pager then moves to the first page whose code equals schemeCode; with no match nothing
     * changes.
     */
    public final void selectSubTab(int schemeCode) {
        CustomBottomNavigationViewBar b = binding.bottomBar;
        int homePosition = b.indexOfTab(CustomBottomNavigationViewBar.Tab.HOME);

        View tabView = (homePosition < b.itemIds.size()) ? b.findViewById(b.itemIds.get(homePosition)) : null;
        if (tabView != null ? tabView.callOnClick() : false) {
            MainTabsFragment homeFragment = getHomeFragment();
            if (homeFragment != null && homeFragment.hasTabs()) {
                for (int i = 0; i < homeFragment.tabs.size(); i++) {
                    MainTabsFragment.TabType tab = homeFragment.tabs.get(i);
                    if (tab.code == schemeCode) {
                        homeFragment.binding.pager.setCurrentItem(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-up is consumed on the TICKET tab. The platform raises onBackPressed
                // on key-up, so this finishes the app without popping pushed screens or web
                // history.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (currentTab == MainTab.TICKET) {
                        // チケットタブにいる時だけはアプリを終了
                        finish();
                        return true;
                    }
                }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // soltaraHelper is created in onResume and is null until the first resume.
        if (soltaraHelper != null) {
            // チケットプラスライブラリからのActivity結果を処理する。
            soltaraHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // スライドモーダルが表示されている場合はアプリ終了
        if (slideBottomFragment != null) {
            finish();
            return;
        }

        final FragmentManager fm = fragmentManager;
        if (fm.getBackStackEntryCount() > 0) {
            final Fragment f = fm.findFragmentById(R.id.main_activity_fragment_container);
            final Fragment fragment;
            if (f != null) {
                fragment = f;
            } else {
                fragment = getCurrentContentFragment();
            }
            if (fragment instanceof WebViewHost) {
                final WebViewHost webView = (WebViewHost) fragment;
                // The web view takes back first, for its own history. Only when it declines is the
                // screen popped.
                if (webView.onBackPressed()) {
                    // WebView内で戻る
                    fragment.toString();
                } else {
                    // While stopped, the FragmentManager is not touched. The request is counted
                    // and onStart replays it.
                    if (!isStarted) {
                        // 保存して、復帰時に実行する
                        repository.addFragmentBackReqCnt(MainActivity.class.getSimpleName());
                    } else {
                        transitionHelper.preparePop(this, fragment);
                        fm.popBackStack();
                    }

                }
            } else {
                if (!isStarted) {
                    // 保存して、復帰時に実行する
                    repository.addFragmentBackReqCnt(MainActivity.class.getSimpleName());
                } else {
                    transitionHelper.preparePop(this, fragment);
                    fm.popBackStack();
                }
            }
        } else {
            final ChildHostFragment f = getTabFragment(currentTab);
            Objects.toString(f);
            // With no pushed screens, the tab host may handle back itself; otherwise the app
            // finishes.
            if (f != null && f.onBackPressed()) {
                f.toString();
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // トランジション
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        Objects.toString(savedInstanceState);

        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            // 向きを固定できない場合は無視する
        }

        // バインディング
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        repository = new EmtgRepository(this);
        // A one-time settings change, guarded by a flag that is set first: a stored AUTO_PLAY
        // choice becomes WIFI_ONLY.
        if (!repository.isUpdatedMovieAutoPlaySetting()) {
            repository.setUpdatedMovieAutoPlaySetting();
            String autoPlayType = EmtgRepository.eMovieAutoPlayType.getMovieAutoPlayDefaultString(getApplicationContext());
            EmtgRepository.eMovieAutoPlayType eAutoPlayType = EmtgRepository.eMovieAutoPlayType.getMatchingType(getApplicationContext(), repository.getMovieAutoPlaySettings(autoPlayType));
            if (eAutoPlayType.equals(EmtgRepository.eMovieAutoPlayType.AUTO_PLAY)) {
                String wifiOnlyLabel = EmtgRepository.eMovieAutoPlayType.getMovieAutoPlayStateString(getApplicationContext(), EmtgRepository.eMovieAutoPlayType.WIFI_ONLY);
                repository.setMovieAutoPlaySettings(wifiOnlyLabel);
            }
        }

        transitionHelper = new TransitionHelper(this);

        presenter = new VersionChecker(
                ((EMTGApplication) getApplication()).getDataAcquirer(),
                ((EMTGApplication) getApplication()).versionAcquirer
        );
        presenter.activity = this;

        binding.bottomBar.setOnTabSelectedListener(new FcmTokenListener(this));

        final FragmentManager fm = fragmentManager;
        // After recreation, Icepick fields, flags and the tab are restored. The tab code is
        // matched against each MainTab, and an unmatched code gives INVALID. Hosts and the splash
        // are found again by tag.
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);

            linkUrlHandled = savedInstanceState.getBoolean("link_url_already_handled");

            needVersionInfo = savedInstanceState.getBoolean("save_instance_need_version_info_id", true);
            int savedTabCode = savedInstanceState.getInt("save_instance_current_id", -1);
            MainTab restoredTab = MainTab.INVALID;
            for (final MainTab tab : MainTab.values()) {
                if (tab.code == savedTabCode) {
                    restoredTab = tab;
                    break;
                }
            }
            currentTab = restoredTab;
            binding.bottomBar.setCurrentItem(restoredTab.barTab);

            // Fragmentインスタンスの復元
            topFragment = (SplashFragment) fm.findFragmentByTag(SplashFragment.class.getName());
            Objects.toString(topFragment);
            homeTabHost = (ChildHostFragment) fm.findFragmentByTag(MainTabsFragment.class.getName());
            ticketTabHost = (ChildHostFragment) fm.findFragmentByTag(MyTicketFragment.class.getName());
            myPageTabHost = (ChildHostFragment) fm.findFragmentByTag(HomeFragment.class.getName());
            menuTabHost = (ChildHostFragment) fm.findFragmentByTag(MenuFragment.class.getName());

            // Syncing the count here means restored entries are not read as a new push when the
            // listener first runs.
            backStackCount = fm.getBackStackEntryCount();
            currentFragment = getCurrentContentFragment();
        } else {
            // A fresh start reads popFragmentBackReqCnt and discards the result, so nothing left
            // from an earlier instance is replayed by onStart.
            repository.popFragmentBackReqCnt(MainActivity.class.getSimpleName());
        }

        // インテントの内容を処理する
        handleIntentExtras();

        // A restored screen other than the splash is on top: no splash is pushed and
        // isContentReady stays false.
        if (currentFragment != null) {
            if (topFragment == null || currentFragment != topFragment) {
                // 既に他の画面を表示している
                return;
            }
        }
        // Blocks handlePendingUrl until onFirstLaunchDone clears it.
        isContentReady = true;

        // 現在のタブのFragmentを非表示にする
        Objects.toString(currentTab);
        // The current tab's host is hidden under the splash; setUpInitialScreen shows it again.
        ChildHostFragment childHostFragment = getTabFragment(currentTab);
        if (childHostFragment != null) {
            final FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(childHostFragment);
            transaction.commit();
        }

        if (fm.findFragmentById(R.id.main_activity_fragment_container) instanceof SplashFragment) {
            // 既に存在するSplashFragmentを使うので新規作成しない
            Objects.toString(topFragment);
        } else {
            // A splash that is held but not on top is removed before a new one is created.
            if (topFragment != null) {
                Objects.toString(topFragment);
                detachFragment(topFragment);
            }

            final boolean isAlreadyShowing = !needVersionInfo;
            final boolean isRedirectToHomePageForFC = MainTab.HOME.equals(currentTab);

            final SplashFragment f = new SplashFragment();
            final Bundle b = new Bundle();
            // need_version_info repeats needVersionInfo. need_top_view_info is true only when the
            // restored tab is HOME.
            b.putBoolean("need_version_info", !isAlreadyShowing);
            b.putBoolean("need_top_view_info", isRedirectToHomePageForFC);
            f.setArguments(b);
            topFragment = f;

            final FragmentTransaction transaction = fm.beginTransaction();
            // Tagged with the class name so findFragmentByTag finds it after recreation. It is put
            // on the back stack so onFirstLaunchDone can pop it.
            transaction.replace(R.id.main_activity_fragment_container, f, SplashFragment.class.getName());
            transaction.addToBackStack(null);
            transaction.commit();
            Objects.toString(topFragment);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the version checker from calling into this activity after destruction.
        presenter.activity = null;
        presenter = null;
        // バックスタックリスナーの解除
        final FragmentManager fm = fragmentManager;
        // Also removed in onStop; removing covers a destroy without a start.
        fm.removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, handleIntentExtras and onResume would still read the old intent.
        setIntent(intent);
        // A link or notification reaching the running app opens, though an earlier one did.
        linkUrlHandled = false;
        handleIntentExtras();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences pref = PrefsHelper.getPreferences(getApplicationContext());

        // The stored user code and reCaptcha are copied into the shared ApiCommonParams only when
        // the code is non-empty.
        String userCode = pref.getString("APP-UID", "");
        String reCaptcha = PrefsHelper.getReCaptcha(getApplicationContext());

        if (userCode != null && !userCode.equals("")) {
            // ApiCommonParamsにセット
            ApiCommonParams commonParams = ApiCommonParams.INSTANCE;
            commonParams.userCode = userCode;
            commonParams.reCaptcha = reCaptcha;
        }

        if (ApiCommonParams.isActive()) {
            String.valueOf(AppState.mode);
        }

        // ------ 初期化 SoltaraHelper ------
        SoltaraHelper helper = new SoltaraHelper(getSupportFragmentManager());
        soltaraHelper = helper;
        getApplicationContext();
        helper.setValueProjectCode("sampleproject");
        helper.stampTicketsDelay("https://npf.ticketing.example/api/stamp_ticket_delay_for_app/sampleproject");

        boolean forceSwitchTab = false;
        // The login extra is honoured only while content is not ready. It forces TICKET even if
        // that tab is already current.
        if (!isContentReady) {
            Intent i = getIntent();
            forceSwitchTab = i != null ? i.getBooleanExtra("bullettrain_show_login", false) : false;
        }
        if (forceSwitchTab) {
            switchTab(MainTab.TICKET, true);
        } else if (pendingTicketUrl != null) {
            handleIntentExtras();
        }
        // 処理済みのExtraを削除する
        Intent i = getIntent();
        // Extras are removed after use, so a later resume of the same intent does not act on them
        // again.
        if (i != null) {
            i.removeExtra("bullettrain_custom_scheme");
            i.removeExtra("bullettrain_niotif_url");
            i.removeExtra("bullettrain_show_login");
        }

        // Runs when content is not ready or the maintenance modal is shown. The fetch runs on an
        // IO thread; errors become a default value via DefaultVersionMapper and results are
        // delivered on the main thread.
        if (!isContentReady || slideBottomFragment != null) {
            // バージョン情報の取得
            VersionChecker checker = presenter;
            checker.repository.getVersionObservable().subscribeOn(Schedulers.io()).onErrorReturn(new DefaultVersionMapper(0))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new VersionCheckObserver(checker, 0));
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // @State項目の保存
        Icepick.saveInstanceState(this, outState);
        // These keys match the ones onCreate reads, including the default of true for
        // need_version_info.
        outState.putBoolean("save_instance_need_version_info_id", needVersionInfo);
        outState.putInt("save_instance_current_id", currentTab.code);
        outState.putBoolean("link_url_already_handled", linkUrlHandled);
    }

    @Override
    public final void onStart() {
        super.onStart();

        final FragmentManager fm = fragmentManager;
        // Added here and removed in onStop, so the listener only runs while the activity is
        // started.
        fm.addOnBackStackChangedListener(backStackListener);

        isStarted = true;
        final int fragmentBackReqCnt = repository.popFragmentBackReqCnt(MainActivity.class.getSimpleName());
        final int backStackCount = fm.getBackStackEntryCount();
        // Example: 3 recorded back presses with only 2 entries on the stack give 2 pops.
        final int actualCnt = Math.min(fragmentBackReqCnt, backStackCount);
        // 多すぎるパターンもあるかもしれないので、スタックのカウントに合わせる
        for (int i = 0; i < actualCnt; ++i) {
            fm.popBackStack();
        }

        backgroundExecutor.execute(new StartupTask(this,14));
    }

    @Override
    public final void onStop() {
        super.onStop();
        final FragmentManager fm = fragmentManager;
        fm.removeOnBackStackChangedListener(backStackListener);
        // From now on, back presses are counted rather than popped.
        isStarted = false;

        AppMonitor.shared.stop();

        if (ApiCommonParams.isActive()) {
            AppState.mode = 3;
        }
    }

    /**
     * Keeps the URL when the conditions fail, so setUpInitialScreen or a later handleIntentExtras
     * can try again. Waits while first launch is still pending. After opening, it marks the link
     * handled and clears the stored custom scheme.
     */
    public final synchronized void handlePendingUrl() {
        if (pendingUrl == null) {
            return;
        }

        if (!isContentReady && isStarted) {
            if (repository.isFirstLaunch()) {
                // FirstLaunch の処理を終わるのまで待ち続ける
            } else {
                String url = pendingUrl;
                if (url != null && !linkUrlHandled) {
                    AppState.openUrl(this, url);
                    pendingUrl = null;
                    linkUrlHandled = true;
                    repository.clearCustomScheme();
                }
            }
        }
    }

    /**
     * MainTabsFragment is hosted in homeTabHost (see getTabFragment), so this returns null until that
     * host exists and its child is a MainTabsFragment.
     */
    public final MainTabsFragment getHomeFragment() {
        if (homeTabHost != null) {
            BaseFragmentWithToolbar child = homeTabHost.child;
            if(child instanceof MainTabsFragment){
                return (MainTabsFragment)child;
            }
        }
        return null;
    }

    /** The menu screen in the menu tab's host; registered once that host is made (getTabFragment). */
    @Override
    public final <T extends Fragment> T getMenuFragment() {
        return (T) menuTabHost.child;
    }

    /**
     * Takes only the first match in this order: notification URL, custom scheme, intent data,
     * home-screen target, pending ticket. Every branch except the final else ends in
     * handlePendingUrl.
     */
    public final void handleIntentExtras() {
        if (getIntent() == null) {
            return;
        }

        // A notification URL replaces any pendingUrl still held.
        if (getIntent().getStringExtra("bullettrain_niotif_url") != null) {
            pendingUrl = getIntent().getStringExtra("bullettrain_niotif_url");
        }
        else if (getIntent().getStringExtra("bullettrain_custom_scheme") != null) {
            pendingUrl = getIntent().getStringExtra("bullettrain_custom_scheme");
        }
        else if (getIntent().getDataString() != null) {
            pendingUrl = getIntent().getDataString();
        }
        else if(getIntent().getStringExtra("KEY_HOME_SCREEN") != null){
            String externalUrl = getIntent().getStringExtra("KEY_HOME_SCREEN");
            // MenuFragmentのタブが表示中ならHOMEタブを選択する
            Fragment menuFragment = (ChildHostFragment) fragmentManager.findFragmentByTag(MenuFragment.class.getName());
            // If the menu tab is visible, the HOME bar item is tapped so the home target appears
            // on the home tab.
            if(menuFragment != null && menuFragment.isVisible()) {
                CustomBottomNavigationViewBar b = binding.bottomBar;
                int homePosition = b.indexOfTab(CustomBottomNavigationViewBar.Tab.HOME);

                View tabView = (homePosition < b.itemIds.size()) ? b.findViewById(b.itemIds.get(homePosition)) : null;
                if(tabView != null){
                    tabView.callOnClick();
                }
            }

            Fragment currentFragment = getCurrentContentFragment();
            if (currentFragment != null) {
                String currentFragmentClassName = currentFragment.getClass().getName();
                // Only an instance whose class is exactly BaseWebFragment matches; a subclass does
                // not.
                if (currentFragmentClassName.equals(BaseWebFragment.class.getName())) {
                    this.detachFragment(currentFragment);
                }

                // At a tab's root screen, HOME is selected by tapping its bar item.
                if(currentFragmentClassName.equals(MyTicketFragment.class.getName()) || currentFragmentClassName.equals(HomeFragment.class.getName())){
                    // タブのルート画面の時はHOMEタブを選択する
                    CustomBottomNavigationViewBar b = binding.bottomBar;
                    int homePosition = b.indexOfTab(CustomBottomNavigationViewBar.Tab.HOME);

                    View tabView = (homePosition < b.itemIds.size()) ? b.findViewById(b.itemIds.get(homePosition)) : null;
                    if(tabView != null){
                        tabView.callOnClick();
                    }
                }
            }

            MainTabsFragment homeFragment = getHomeFragment();
            // If the home screen does not exist yet, the target is kept in pendingHomeScreen for
            // setUpInitialScreen.
            if(homeFragment != null){
                homeFragment.selectTab(externalUrl, true);
            }else {
                pendingHomeScreen = externalUrl;
            }
        }

        else if (pendingTicketUrl != null) {
            // 画面を開く
            switchTab(MainTab.TICKET, true);
        } else {
            return;
        }

        handlePendingUrl();
    }

    /**
     * Creates each host on first request, tags it with its content's class name to match
     * onCreate's lookups, and adds it outside the back stack so pops never remove a tab. The
     * commit is asynchronous, so a new host is returned before it is attached. Unknown ordinals
     * give null.
     */
    public final ChildHostFragment getTabFragment(MainTab tab) {
        final ChildHostFragment f;
        final FragmentManager fm = fragmentManager;
        switch (tab.ordinal()) {
            case 0:
                if (homeTabHost == null) {
                    f = ChildHostFragment.create(MainTabsFragment.class);
                    homeTabHost = f;

                    final FragmentTransaction transaction = fm.beginTransaction();
                    // Passing INVALID falls to applyTabTransition's default, so this host appears
                    // without animation.
                    applyTabTransition(transaction, MainTab.INVALID);
                    transaction.add(R.id.main_activity_child_container, f, MainTabsFragment.class.getName());
                    transaction.commit();
                } else {
                    f = homeTabHost;
                }
                break;
            case 1:
                if (ticketTabHost == null) {
                    f = ChildHostFragment.create(MyTicketFragment.class);
                    ticketTabHost = f;

                    final FragmentTransaction transaction = fm.beginTransaction();
                    applyTabTransition(transaction, MainTab.INVALID);
                    transaction.add(R.id.main_activity_child_container, f, MyTicketFragment.class.getName());
                    transaction.commit();
                } else {
                    f = ticketTabHost;
                }
                break;
            case 2:
                if (myPageTabHost == null) {
                    f = ChildHostFragment.create(HomeFragment.class);
                    myPageTabHost = f;

                    final FragmentTransaction transaction = fm.beginTransaction();
                    applyTabTransition(transaction, MainTab.INVALID);
                    transaction.add(R.id.main_activity_child_container, f, HomeFragment.class.getName());
                    transaction.commit();
                } else {
                    f = myPageTabHost;
                }
                break;
            case 3:
                if (menuTabHost == null) {
                    f = ChildHostFragment.create(MenuFragment.class);
                    menuTabHost = f;
                    ((EMTGApplication) getApplication()).menuCallback = this;

                    final FragmentTransaction transaction = fm.beginTransaction();
                    // Unlike the other hosts, the menu host is created with its tab's transition.
                    applyTabTransition(transaction, tab);
                    transaction.add(R.id.main_activity_child_container, f, MenuFragment.class.getName());
                    transaction.commit();
                } else {
                    f = menuTabHost;
                }
                break;
            default:
                f = null;
        }
        return f;
    }

    /**
     * Pushed screens take priority: with any back stack entry, the top of the fragment container
     * is returned. Otherwise it returns the current tab host's content, using the same ordinal
     * mapping as getTabFragment but never creating a host.
     */
    public final Fragment getCurrentContentFragment() {
        final FragmentManager fm = fragmentManager;
        if (fm.getBackStackEntryCount() > 0) {
            final Fragment f = fm.findFragmentById(R.id.main_activity_fragment_container);
            if (f == null) {
                return null;
            }
            return f;
        } else {
            final ChildHostFragment f;
            switch (currentTab.ordinal()) {
                case 0:
                    f = homeTabHost;
                    break;
                case 1:
                    f = ticketTabHost;
                    break;
                case 2:
                    f = myPageTabHost;
                    break;
                case 3:
                    f = menuTabHost;
                    break;
                default:
                    return null;
            }
            if (f != null) {
                return f.getContentFragment();
            }
        }
        return null;
    }

    public final void openPlayStoreListing() {
        String packageName = getPackageName();
        try {
            // Tries the store app first. If no activity handles that URI, the store's web page is
            // opened in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Removes the fragment in its own transaction without changing the back stack.
     */
    public final void detachFragment(Fragment fragment) {
        final FragmentManager fm = fragmentManager;
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

}
