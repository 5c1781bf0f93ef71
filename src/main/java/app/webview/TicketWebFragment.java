/*
 * Hosts ticket pages inside MainActivity. onCreateView adds a footer layout to the top layout's
 * root. onViewCreated reads the start URL once, hides the web toolbar and calls openWebView.
 * openWebView creates the web helper on first use, shares it with the activity, and chooses the
 * container and URL. Subclasses change the target by overriding getUri and getOemParam.
 */
package app.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.databinding.layouts.FooterBinding;
import app.databinding.layouts.FragmentEmtgWebViewBinding;
import app.fragment.UrlFragment;
import app.rx.VersionChecker;
import app.ui.delegates.CallbackAdapter;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

import app.host.WebViewHost;
import timber.log.Timber;

/**
 * Hosts the ticket web view. The page URL comes from getUri(), which falls back to initialUri.
 */
public class TicketWebFragment extends UrlFragment implements WebViewHost {
  @Override
  public void initArguments() {
    Bundle args = new Bundle();
    // A fixed start URL is stored under initial_url_string, which onViewCreated reads into
    // initialUri.
    args.putString("initial_url_string", "myapp://ticketsdk/cordova_js_android?oem=aaaaa&session_id=abc1243");
    setArguments(args);
  }

  /**
   * Only the "mUri" argument is read here. Without it, initialUri is returned, or else an empty
   * Uri whose empty string is passed on as the URL.
   */
  public Uri getUri() {
    Uri uri = Uri.parse("");
    if (initialUri != null) {
      uri = initialUri;
    }
    if (getArguments() != null && getArguments().containsKey("mUri")) {
      uri = Uri.parse(getArguments().getString("mUri"));
    }
    return uri;
  }

  /**
   * Empty by default and passed on to the helper in openWebView; MyTicketFragment overrides it.
   */
  public String getOemParam() {
    return "";
  }

  @Override
  public boolean isTicketFlow() {
    // True only when this instance is a MyTicketFragment.
    return this instanceof MyTicketFragment;
  }

  /**
   * Holds the container that the last openWebView call used; it is chosen again on every call.
   */
  public LinearLayout prevContainer;
  public SoltaraHelper webHelper;
  public Uri initialUri;
  public FragmentEmtgWebViewBinding topBinding;
  public FooterBinding footerBinding;
  public VersionChecker urlLoader = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    topBinding = FragmentEmtgWebViewBinding.inflate(inflater, container, false);
    footerBinding = FooterBinding.inflate(inflater, container, false);
    View footerView = footerBinding.getRoot();
    // The footer goes into the toolbar's root, which is returned; the fragment manager attaches it
    // to the container.
    ((ViewGroup) topBinding.getRoot()).addView(footerView);
    return topBinding.getRoot();
  }

  @Override
  public void openScheme(int scheme, String url) {
    /* Do nothing */
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Read only on a first creation with no URL set yet; a recreated fragment keeps the initialUri
    // it had.
    if (savedInstanceState == null && initialUri == null && getArguments() != null) {
      String url = getArguments().getString("initial_url_string");
      if (!TextUtils.isEmpty(url)) {
        Timber.d("url = " + url);
        initialUri = Uri.parse(url);
      }
    }
    topBinding.webToolBar.getViewWebFragmentToolBar().getRoot().setVisibility(View.GONE);
    openWebView();
  }

  public final void openWebView() {
    if (webHelper == null) {
      webHelper = new SoltaraHelper(getParentFragmentManager());
      webHelper.setOnLoadInterface(new CallbackAdapter(this, 16));
      webHelper.setPluginInterface(new CallbackAdapter(this, 12));
      ((MainActivity) getActivity()).soltaraHelper = webHelper;
    }
    String url = getUri().toString();
    if (url.contains("myticket")) {
      prevContainer = topBinding.toolbarContainer;
      SharedPreferences ticketPrefs = getContext().getSharedPreferences("Ticket", Context.MODE_PRIVATE);
      url = ticketPrefs.getString("ticket_scheme_url", null);
      if (url == null) {
        url = "myapp:///ticketsdk/myticket/sampleband";
      } else {
        SharedPreferences.Editor editor = ticketPrefs.edit();
        editor.putString("ticket_scheme_url", null);
        // A null value removes the key, and commit writes it synchronously, so a later call falls
        // back to the default URI.
        editor.commit();
      }
    } else {
      prevContainer = footerBinding.webContainer;
    }
    webHelper.openWebView(prevContainer, null, url, 1.0f, new Point(0, 0), getOemParam(), "ja", "1.7.0", "sampleband", null);
  }
}
