/*
 * Decides, for each URL the WebView of a BaseWebFragment tries to open, whether the app handles
 * the URL itself, and tracks whether each page loaded. handleUrl runs a fixed chain of checks, and
 * the first match returns true so the WebView does not load the URL. The page callbacks share
 * pageOk and currentUrl. onPageStarted resets both, the error callbacks mark a failure only when
 * the failing URL is the page itself, and onPageFinished then shows or hides the error view.
 */
package app.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.ApiCommonParams;
import timber.log.Timber;
import app.util.DownloadUtils;
import app.text.TextBuilder;
import app.host.BrowserHost;
import app.ui.callbacks.DialogButtonListener;
import androidx.core.content.ContextCompat;
import app.util.AppState;
import app.util.StringHelper;
import jp.co.jalmevel.emtgapp.R;

public final class UrlWebViewClient extends WebViewClient {

    public final BaseWebFragment fragment;

    /**
     * Layout that holds the header TextView, which shows each finished page's title.
     */
    public final LinearLayout container;

    /**
     * Set to true for each page in onPageStarted and to false by checkLoadFailure; onPageFinished
     * reads it to choose between the content and the error view.
     */
    public boolean pageOk = true;

    /**
     * URL of the page now loading. It is null after onPageFinished, so errors that come later
     * never mark a page as failed.
     */
    public String currentUrl = null;

    public UrlWebViewClient(@NonNull final BaseWebFragment fragment, @NonNull final LinearLayout container) {
        this.fragment = fragment;
        this.container = container;
    }

    public static void logUrl(@Nullable final Uri url, @NonNull String message) {
        Timber.d(TextBuilder.withLabel(message, "=").append(url == null ? "(null)" : url.toString()).toString());
    }

    /**
     * Returns the product_id query value, or an empty string when it is absent or cannot be read;
     * getQueryParameter throws for non-hierarchical URIs such as mailto ones, and the catch turns
     * that into an empty string.
     */
    public static String getProductId(Uri url) {
        String productId = "";
        try {
            String queryProductId = url.getQueryParameter("product_id");
            if (null != queryProductId) {
                productId = queryProductId;
            }
        } catch (Exception e) {
        }
        return productId;

    }

    /**
     * Returns true when the app has dealt with the URL, which stops the WebView from loading it,
     * and false to let the WebView load it normally. The first matching check wins, so a purchase
     * link that also contains downloadContents is treated as a purchase.
     */
    public final boolean handleUrl(Uri url) {
        logUrl(url, "shouldOverrideUrlLoading");
        final FragmentActivity activity = fragment.getActivity();
        final String DEEPLINK_URLAFTERREG_KEY = "url_after_registerd";
        if (activity instanceof BrowserHost) {

            if (url.toString().startsWith("http://artistappwebviewclose/")) {
                Timber.d(StringHelper.withPrefix(url.toString(), "WebView Close url: "));
                String snsUid = "";
                String urlStr = url.toString();
                if (!TextUtils.isEmpty(urlStr)) {
                    int snsUidIndex = urlStr.indexOf("sns_uid=");
                    if (0 <= snsUidIndex) {
                        // Split with limit 0 drops trailing empty strings, so the value is
                        // everything after the last sns_uid=, later parameters included: for
                        // ...?sns_uid=abc&x=1 it is abc&x=1, and a URL ending in sns_uid= leaves
                        // it empty.
                        String[] words = urlStr.split("sns_uid=", 0);
                        if (1 < words.length) {
                            snsUid = words[words.length - 1];
                        } else {
                            snsUid = "";
                        }
                    } else {
                        snsUid = "";
                    }
                }
                ((BrowserHost) fragment.getActivity()).onTopUrlSet(snsUid);
                return true;
            }
        }

        boolean localIpassLoginFlag = false;
        String localLoginUrlAfterIpass = "";
        String loginUrl = url.toString();

        if (!TextUtils.isEmpty(loginUrl)) {
            int loginIndex = loginUrl.indexOf("https://secure.fanclub.example/artist/1/login/");
            if (0 <= loginIndex) {
                // The login URL counts as the special login only when ?url= is followed by some
                // text; with nothing after ?url=, the split leaves one element and the flag stays
                // false.
                String[] urlParts = loginUrl.split("\\?url=", 0);
                localIpassLoginFlag = 1 < urlParts.length;
            }
        }

        if(localIpassLoginFlag) {

            // The pending flag is cleared here, so only the first such URL after it is set opens
            // the modal; later ones only report an empty top URL.
            if (this.fragment.ipassLoginPending) {
                // urlを使ってDeepLinkに飛ばす
                if (activity instanceof BrowserHost) {
                    this.fragment.ipassLoginPending = false;
                    // loginParts[1] is the text after the login prefix, for example "?url=x", which
                    // makes the deep link end in "artist?url=x".
                    String[] loginParts = url.toString().split("https://secure.fanclub.example/artist/1/login/");
                    if (1 >= loginParts.length) {
                        localLoginUrlAfterIpass = "";
                    } else {
                        if (!TextUtils.isEmpty(loginParts[1])) {
                            localLoginUrlAfterIpass = loginParts[1];
                        } else {
                            localLoginUrlAfterIpass = "";
                        }
                    }
                    String ipass_login_url = "myapp:///ticketsdk/ipass_login/artist" + localLoginUrlAfterIpass;
                    ((BrowserHost) activity).showModalWebView(this.fragment, ipass_login_url);
                    return true;
                }

            } else if (activity instanceof BrowserHost) {
                ((BrowserHost) activity).onTopUrlSet("");
                return true;
            }

        } else {
            // The bare login URL, with no query, is never loaded; the fragment loads a fixed menu
            // page in its place.
            if (!TextUtils.isEmpty(loginUrl) && loginUrl.equals("https://secure.fanclub.example/artist/1/login/")) {

                Context context = activity.getApplicationContext();
                String sampleUrl,checkDomain;
                checkDomain = "https://portal.fanclub.example";
                sampleUrl = "https://portal.fanclub.example/menu/artist".replace(checkDomain,"https://portal.fanclub.example");
                this.fragment.loadUrl(sampleUrl);

                return true;

            }

            // A purchase link needs a purchase handler, a non-empty product_id and the text
            // subscribe=1 anywhere in the URL; this is a substring test, so subscribe=10 also
            // qualifies.
            boolean urlIsPurchase = false;
            if (!TextUtils.isEmpty(url.toString())) {
                if (this.fragment.purchaseHandler != null && !TextUtils.isEmpty(getProductId(url))) {
                    Pattern p = Pattern.compile(".*subscribe=1.*");
                    Matcher m = p.matcher(url.toString());
                    if (m.matches()) {
                        urlIsPurchase = true;
                    }
                }
            }

            if (urlIsPurchase) {

                // purchase
                if (this.fragment.loadingView != null) {
                    this.fragment.loadingView.setVisibility(View.VISIBLE);
                }

                String productId = getProductId(url);
                String urlAfterRegistered = "";

                try {
                    // Passed on as found, or as an empty string when it is absent or cannot be
                    // read.
                    String queryUrlAfterRegistered = url.getQueryParameter(DEEPLINK_URLAFTERREG_KEY);
                    if (null != queryUrlAfterRegistered) {
                        urlAfterRegistered = queryUrlAfterRegistered;
                    }
                } catch (Exception e) {
                }
                this.fragment.purchaseHandler.purchase(productId, urlAfterRegistered);

                return true;

            }


            // Restore links follow the same rules with restore=1, and are reached only by URLs
            // that are not purchase links.
            boolean urlIsRestore = false;
            if (!TextUtils.isEmpty(url.toString())) {
                if (this.fragment.purchaseHandler != null && !TextUtils.isEmpty(getProductId(url))) {
                    Pattern p = Pattern.compile(".*restore=1.*");
                    Matcher m = p.matcher(url.toString());
                    if (m.matches()) {
                        urlIsRestore = true;
                    }
                }
            }
            if (urlIsRestore) {

                // restore
                if (this.fragment.loadingView != null) {
                    this.fragment.loadingView.setVisibility(View.VISIBLE);
                }
                String productId = getProductId(url);
                String urlAfterRegistered = "";

                try {
                    String queryUrlAfterRegistered = url.getQueryParameter(DEEPLINK_URLAFTERREG_KEY);
                    if (null != queryUrlAfterRegistered) {
                        urlAfterRegistered = queryUrlAfterRegistered;
                    }
                } catch (Exception e) {
                }
                this.fragment.purchaseHandler.restore(productId, urlAfterRegistered);

                return true;

            }
        }


        // Also reached by special login URLs when the host activity is not a BrowserHost. The
        // split has more than one part only when some text follows downloadContents.
        String[] downloadUrl = url.toString().split("downloadContents");
        if (1 < downloadUrl.length) {
            if (url.toString().contains("./thumbnail.php")) {
                String urlPath = url.toString();
                // locationStart points at the slash, so subpath is the text after
                // /downloadContents, and pathBasename keeps everything up to and including that
                // slash.
                int locationStart = urlPath.indexOf("/downloadContents");
                // 17 は "/downloadContents" の長さ
                String subpath = urlPath.substring(locationStart + 17, urlPath.length());
                String pathBasename = urlPath.substring(0, locationStart + 1);
                // Drops the first three characters and the last character of subpath before
                // joining it to the base.
                String imageUrl = DownloadUtils.combinePath(pathBasename, subpath.substring(3, subpath.length()-1));
                // Whole seconds: 12345678 ms gives 12345, so the saved file is named
                // artist-12345.jpg.
                String timestamp = Long.valueOf(System.currentTimeMillis()/1000).toString();
                this.fragment.downloadFile(imageUrl, DownloadUtils.makeName("artist-", timestamp), StringHelper.concat("artist-", timestamp, ".jpg"), "jpg");
                return true;
            } else if (url.toString().contains("/wallpaper/detail")) {
                PurchaseFragment.download(this.fragment, url.toString(), PurchaseFragment.DownloadType.WALLPAPER);
                return true;
            } else {
                PurchaseFragment.download(this.fragment, url.toString(), PurchaseFragment.DownloadType.FULLPATH);
                return true;
            }
        }

        final String scheme = url.getScheme();
        if (scheme.equals("tel")) {
            // Removes the four characters of tel:, so tel:123 gives the number 123.
            final String number = url.toString().substring(4);
            // Without call permission, the number is kept in dialingPhoneNumber and the permission
            // is requested with request code 1; no dialog appears on this pass.
            if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                fragment.dialingPhoneNumber = number;
                fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                return true;
            }

            final Context context = fragment.getContext();
            final CallDialogClickListener listener = new CallDialogClickListener(this, number);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(number);
            builder.setPositiveButton(R.string.dial, listener).setNegativeButton(R.string.cancel, null).create().show();
            return true;
        }
        if (scheme.equals("mailto")) {
            final Intent intent = new Intent(Intent.ACTION_SENDTO, url);
            AppState.startActivitySafely(fragment.getContext(), intent);
            return true;

        }

        // Matches only when the whole URL text ends in .pdf, so a.pdf?x=1 falls through to the
        // deep link check.
        if (url.toString().endsWith(".pdf")) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(url, "application/pdf");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // A start failure is swallowed and the URL still counts as handled, so the WebView
                // never tries to show the PDF itself.
                fragment.startActivity(i);
            } catch (Exception e) {
                //PDFを開けるアプリが無い場合のエラー
            }
            return true;

        }

        // Filled lazily so that handleDeepLink always receives non-null params.
        if (this.fragment.commonParams == null) {
            this.fragment.commonParams = ApiCommonParams.defaults.main;
        }

        if (PurchaseFragment.handleDeepLink(this.fragment.getContext(), this.fragment.commonParams, url, this.fragment.options)) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both overloads go through handleUrl, so older and newer WebView versions behave the
        // same.
        final Uri uri = Uri.parse(url);
        return handleUrl(uri);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        final Uri url = request.getUrl();
        return handleUrl(url);
    }

    @Override
    @Deprecated
    public final void onReceivedError(final WebView view, int code, final String description, final String url) {
        logUrl(Uri.parse(url), "onReceivedError");
        checkLoadFailure(Uri.parse(url));
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        logUrl(request.getUrl(), "onReceivedError");
        checkLoadFailure(request.getUrl());
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
        // HTTP status errors are only logged, so a page served with an error status still counts
        // as loaded.
        logUrl(request.getUrl(), "onReceivedHttpError");
    }

    public final void checkLoadFailure(Uri url) {
        // Errors for sub-resources carry other URLs and leave pageOk unchanged; while currentUrl
        // is null, equals returns false.
        if (url.toString().equals(currentUrl)) {
            Timber.d("load page failed : " + currentUrl);
            pageOk = false;
        }
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        logUrl(Uri.parse(url), "onPageStarted");
        // Reset for each new page so that a failure on the previous page does not carry over.
        fragment.refreshState();
        pageOk = true;
        currentUrl = url;
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        logUrl(Uri.parse(url), "onPageFinished");
        // Set after a successful purchase; clearing the history once the new page has finished
        // makes that page the start of the back list.
        if (fragment.clearHistoryPending) {
            fragment.clearHistoryPending = false;
            fragment.webView.clearHistory();
        }
        fragment.refreshState();
        final String title = view.getTitle();

        // An empty or missing title leaves the previous header text in place.
        if (!TextUtils.isEmpty(title)) {
            final TextView titleView = container.findViewById(R.id.txt_header);

            // A page whose title is the menu URL itself gets the fixed header MY PAGE.
            if (title.equals("https://portal.fanclub.example/menu/artist"))
            {
                titleView.setText("MY PAGE");
            } else{
                titleView.setText(title);
            }
        }

        if (pageOk) {
            fragment.errorVisible = false;
            if (fragment.errorView != null) {
                fragment.errorView.setVisibility(View.GONE);
            }
        } else {
            fragment.errorVisible = true;
            if (fragment.errorView != null) {
                fragment.errorView.setVisibility(View.VISIBLE);
            }
            // On failure, the error view is shown along with an error dialog.
            fragment.showErrorDialog(R.string.webview_load_page_failed_title, R.string.webview_load_page_failed_message, R.string.ok, new DialogButtonListener(1));
        }
        currentUrl = null;
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
        // answered, so the load does not wait on it
        handler.cancel();
    }

    @Override
    public final void onReceivedLoginRequest(final WebView view, final String realm, final String account, final String args) {
        logUrl(null, "onReceivedLoginRequest:" + realm);
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // view.getUrl can be empty before any page loads, and then (null) is logged; the error
        // itself is left to the default WebViewClient handling.
        logUrl(TextUtils.isEmpty(view.getUrl()) ? null : Uri.parse(view.getUrl()), "onReceivedSslError");
        super.onReceivedSslError(view, handler, error);
    }
}
