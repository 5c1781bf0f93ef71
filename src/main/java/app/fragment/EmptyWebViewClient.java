package app.fragment;

import android.webkit.WebViewClient;

/**
 * なにもしないWebViewClient
 */
public final class EmptyWebViewClient extends WebViewClient {
}
