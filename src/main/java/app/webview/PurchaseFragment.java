/*
 * Base for the in-app browser fragments. It decides for each link whether it stays in the web view
 * or is handed to another app, saves linked files through the system DownloadManager, builds the
 * billing repository and dials a stored number once call permission comes back. whiteList is
 * copied into options in onViewCreated, and the link rules read options. The static helpers work
 * only on their arguments, while the instance methods read view fields that stay null until a
 * subclass sets them.
 */
package app.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;

import app.common.AlertDialogFactory;
import app.fragment.BaseFragmentWithToolbar;
import app.ui.callbacks.LoadCallback;
import app.util.AppState;
import app.util.StringHelper;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.model.BillingRepository;
import jp.co.jalmevel.emtgapp.views.custom.NestedWebView;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

/**
 * The in-app browser's base: its views and state, the link rules that decide what leaves the app,
 * downloads, the purchase handler and the dial permission (request code 1).
 */
public abstract class PurchaseFragment extends BaseFragmentWithToolbar implements LoadCallback {

    /** What a download link points at. */
    public enum DownloadType {
        /**
         * WALLPAPER adds the wallpaper- prefix to the saved name; FULLPATH keeps the URL's own
         * file name.
         */
        WALLPAPER,
        FULLPATH
    }

    /**
     * Null until a subclass sets it; loadUrl and refreshState check it first.
     */
    public NestedWebView webView;
    public View contentView;
    public View webContainer;
    public ViewGroup customViewContainer;
    public View customView;
    public View footerView;
    public View backButton;
    public View forwardButton;
    public View reloadButton;
    public View loadingView;
    public View errorView;

    public SoltaraHelper webHelper;
    public ArrayList<String> whiteList;
    public String initialUrl;
    public boolean isModal;
    public boolean autoPlay;
    public int transitionMode;
    public String loadTitle;
    public Bundle savedState;

    public boolean forceReload;
    public boolean closable;
    /** The first login page with a return URL goes to the ticket login; later ones close. */
    public boolean ipassLoginPending = true;
    public boolean clearHistoryPending;
    public boolean errorVisible;

    /**
     * Read and cleared by onPrimaryPermissionResult, so one result dials it at most once.
     */
    public String dialingPhoneNumber;
    public BillingRepository purchaseHandler;
    /** URL prefixes that stay inside besides the white list. */
    public ArrayList<String> commonParams;
    /** The white list the link rules use; the one the fragment ended with. */
    public ArrayList<String> options;

    /**
     * mode goes through StringHelper.toValue, so mode 2 is stored as 1 and a mode outside 1..4
     * throws before any Bundle is returned; a null title leaves load_title absent.
     */
    public static Bundle createArguments(String url, String title, int mode, boolean modal) {
        Bundle args = new Bundle();
        args.putString("load_url", url);
        if (title != null) {
            args.putString("load_title", title);
        }
        args.putInt("link_transition_mode", StringHelper.toValue(mode));
        args.putBoolean("is_modal", modal);
        return args;
    }

    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Turns on scripts and DOM storage only; every other setting keeps its default.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public static String getUserAgent(WebView webView) {
        return webView.getSettings().getUserAgentString();
    }

    /**
     * Links that leave the app whatever page they come from: store links, and, when list (the URLs
     * allowed in the app) has entries, a web URL starting with none of them open in another app.
     * True when the link was taken.
     */
    public static boolean handleUri(Activity activity, ArrayList list, Uri uri, int mode) {
        String url = uri.toString();
        // Store links leave the app even when the list is empty or null.
        boolean outside = "market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost());
        // The prefix test covers only web schemes and only a non-empty list: with a list holding
        // one site prefix, an https link to another host matches none and leaves, while any link
        // under that prefix stays.
        if (list != null && !list.isEmpty() && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            outside |= !startsWithAny(url, list);
        }
        if (outside) {
            AppState.openExternal(activity, url);
        }
        return outside;
    }

    /**
     * A link from a page: the app's own scheme goes to MainActivity, a web page that neither the
     * white list (options) nor params name opens in the browser, any other scheme in the app that
     * takes it. False keeps the link in the web view.
     */
    public static boolean handleDeepLink(Context context, ArrayList<String> params, Uri url, ArrayList<String> options) {
        String link = url.toString();
        // A link AppState.getSchemeIndex recognises goes to openScheme before any white-list test,
        // so it never opens externally.
        if (AppState.getSchemeIndex(link) >= 0) {
            AppState.openScheme(context, link, false);
            return true;
        }
        String scheme = url.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // A null options keeps every web page inside; otherwise a match on either options or
            // params keeps it, so params widens the white list.
            if (options == null || startsWithAny(link, options) || startsWithAny(link, params)) {
                return false;
            }
        }
        // Reached by web pages that neither list matches and by every other scheme, such as
        // mailto.
        AppState.openExternal(context, link);
        return true;
    }

    private static boolean startsWithAny(String url, ArrayList<String> prefixes) {
        if (prefixes != null) {
            for (String prefix : prefixes) {
                // Blank entries are skipped, since a zero-length prefix would match any url; a
                // null list matches nothing.
                if (!TextUtils.isEmpty(prefix) && url.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Saves the linked file; a wallpaper is named as one. */
    public static void download(PurchaseFragment fragment, String url, DownloadType type) {
        Uri uri = Uri.parse(url);
        String file = uri.getLastPathSegment();
        // A URL with no last path segment is named after the current Unix time in seconds.
        if (TextUtils.isEmpty(file)) {
            file = Long.toString(System.currentTimeMillis() / 1000);
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        // With no extension, both the type and the name fall back to jpg: a last segment photo
        // becomes photo.jpg, and as a wallpaper wallpaper-photo.jpg.
        if (TextUtils.isEmpty(ext)) {
            ext = "jpg";
            file = file + ".jpg";
        }
        String name = type == DownloadType.WALLPAPER ? "wallpaper-" + file : file;
        fragment.downloadFile(url, name, name, ext);
    }

    public final void downloadFile(String url, String name, String fileName, String ext) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
        // requireContext throws IllegalStateException once the fragment is detached, so no request
        // is queued then.
        DownloadManager manager = (DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /** The purchase handler for the page's subscribe / restore links. */
    public final void setUpWebHelper() {
        // The cast needs the application class to be EMTGApplication, and requireActivity throws
        // when the fragment is detached.
        EMTGApplication app = (EMTGApplication) requireActivity().getApplication();
        purchaseHandler = new BillingRepository(app.getDataAcquirer(), new BillingListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // options takes the list whiteList refers to now: later changes to that list's contents
        // reach the link rules, but assigning a new list to whiteList afterwards does not.
        options = whiteList;
    }

    public final void loadUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Leaves the browser: off the stack it was pushed on, or out of the activity that holds it alone. */
    public final void closeFragment() {
        // isAdded guards getParentFragmentManager, which throws for a fragment with no manager; a
        // fragment that is not added but still has an activity finishes that activity.
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            close();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Back and forward follow the page history. */
    public final void refreshState() {
        // Call after each page change; with no web view the buttons keep their state.
        if (webView == null) {
            return;
        }
        if (backButton != null) {
            backButton.setEnabled(webView.canGoBack());
        }
        if (forwardButton != null) {
            forwardButton.setEnabled(webView.canGoForward());
        }
    }

    /**
     * Clears the saved page state and the reload and error flags; closable, clearHistoryPending
     * and the login flag stay as they are.
     */
    public final void resetState() {
        savedState = null;
        forceReload = false;
        errorVisible = false;
    }

    public final void showErrorDialog(int title, int message, int button, DialogInterface.OnClickListener listener) {
        // Skips silently once detached, since the builder needs an activity; title, message and
        // button are string resource ids.
        if (getActivity() == null) {
            return;
        }
        AlertDialogFactory.instance.show(new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener));
    }

    /** The modal page this one opened has loaded: this page reloads to show the new state. */
    @Override
    public void onLoaded() {
        if (webView != null) {
            webView.reload();
        }
    }

    /** CALL_PHONE was asked for a tel: link: dial it once granted. */
    @Override
    public void onPrimaryPermissionResult(boolean succeeded) {
        // The number is taken and cleared before the check, so a repeated or denied result never
        // dials an old number.
        String number = dialingPhoneNumber;
        dialingPhoneNumber = null;
        if (succeeded && !TextUtils.isEmpty(number)) {
            // ACTION_CALL dials at once without a confirmation screen, which is why CALL_PHONE
            // must be granted first.
            AppState.startActivitySafely(getContext(), new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
        }
    }
}
