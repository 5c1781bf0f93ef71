/*
 * Builds a web page view on top of PurchaseFragment. onCreateView inflates the layout and stores
 * its views in the inherited fields. It then reads options from the argument bundle and configures
 * the WebView. Finally it either restores saved history or loads the initial URL. The back,
 * forward, reload, close and retry controls use WebNavClickListener and WebToolbarClickListener,
 * which reach the page through this fragment's webView and forceReload fields. Full-screen content
 * goes through FullscreenChromeClient and page navigation through UrlWebViewClient.
 */
package app.webview;

import app.util.StringHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.layouts.WebBinding;
import app.databinding.layouts.WebToolbarBinding;

import app.util.EnumOrdinals;

import jp.co.jalmevel.emtgapp.R;
import jp.soltara.tixpluslib.helper.SoltaraHelper;

import app.common.ApiCommonParams;
import timber.log.Timber;

public class BaseWebFragment extends PurchaseFragment {

  public WebBinding binding;

  /**
   * The arguments come from PurchaseFragment.createArguments, with the fixed values 1 and true
   * besides the URL and title.
   */
  public static BaseWebFragment newInstance(String url, String title) {
    BaseWebFragment fragment = new BaseWebFragment();
    fragment.setArguments(PurchaseFragment.createArguments(url, title, 1, true));
    return fragment;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = WebBinding.inflate(inflater, container, false);
    // The inherited view fields are set first because the rest of this method, and the listeners
    // it installs, reach the views only through them.
    contentView = binding.contentLayout;
    WebToolbarBinding webToolbarBinding = binding.webToolBar.getViewWebFragmentToolBar();
    webHelper = new SoltaraHelper(getParentFragmentManager());
    LinearLayout footer = webToolbarBinding.headerLayout;
    customViewContainer = binding.customViewContainer;
    webView = binding.webView;
    backButton = webToolbarBinding.arrowUndo;
    forwardButton = webToolbarBinding.arrowRedo;
    reloadButton = webToolbarBinding.btnUpdate;
    webContainer = binding.webContainer;
    footerView = footer;
    // A whitelist the fragment already holds is kept; otherwise the shared one from
    // ApiCommonParams is used. A "white_list" argument further down replaces either one.
    if (this.whiteList == null) {
      ApiCommonParams params = ApiCommonParams.instance;
      this.whiteList = params.whiteList;
    }
    setUpWebHelper();
    if (this.getArguments() != null) {
      Bundle args = this.getArguments();
      // Missing keys fall back to defaults: an empty URL, modal true, autoplay false and link mode
      // 0.
      this.initialUrl = args.getString("load_url", "");
      this.isModal = args.getBoolean("is_modal", true);
      this.autoPlay = args.getBoolean("is_autoplay", false);
      int mode = args.getInt("link_transition_mode", 0);
      // Each candidate in modes is compared with the stored number through StringHelper.toValue,
      // and the first match becomes transitionMode.
      int[] modes = EnumOrdinals.values(3);
      int modeCount = modes.length;

      // falls back to mode 1 when no mode matches
      transitionMode = 1;
      for (int i = 0; i < modeCount; ++i) {
        int m = modes[i];
        if (StringHelper.toValue(m) == mode) {
          transitionMode = m;
          break;
        }
      }

      // The knob and the close button are shown unless the argument is present and false, and they
      // are hidden together.
      if (!args.getBoolean("is_show_knob", true)) {
        webToolbarBinding.knobLayout.setVisibility(View.GONE);
        webToolbarBinding.closeButton.setVisibility(View.GONE);
      }

      if (args.containsKey("white_list")) {
        this.whiteList = args.getStringArrayList("white_list");
      }

      if (args.containsKey("load_title")) {
        this.loadTitle = args.getString("load_title");
      }
    }

    // The header bar, held in the variable footer, is shown only for modal pages. Without
    // arguments it follows the field's initial isModal.
    if (this.isModal) {
      footer.setVisibility(View.VISIBLE);
    } else {
      footer.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(this.loadTitle)) {
      TextView titleView = footer.findViewById(R.id.txt_header);
      titleView.setText(this.loadTitle);
    }

    // Color 0 is fully transparent, so whatever lies behind the WebView shows through until the
    // page paints.
    this.webView.setBackgroundColor(0);
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    // Media may start without a tap only when the autoplay argument is true; otherwise the WebView
    // default stays.
    if (this.autoPlay) {
      settings.setMediaPlaybackRequiresUserGesture(false);
    }

    // Page scripts can reach this fragment as the object android_side.
    this.webView.addJavascriptInterface(this, "android_side");
    configureWebView(webView);
    // Back is action 1 of WebNavClickListener and reload is its default branch. Forward is the
    // default branch of WebToolbarClickListener.
    this.backButton.setOnClickListener(new WebNavClickListener(this, 1));
    this.forwardButton.setOnClickListener(new WebToolbarClickListener(this, 2));
    this.reloadButton.setOnClickListener(new WebNavClickListener(this, 2));
    this.webView.setWebChromeClient(new FullscreenChromeClient(this, this.webView));
    this.webView.setWebViewClient(new UrlWebViewClient(this, footer));
    // A bundle passed in by the system replaces any savedState the fragment already holds. With
    // none, an earlier savedState is still used.
    if (savedInstanceState != null) {
      this.savedState = savedInstanceState;
    }

    boolean restored = this.savedState != null;
    if (restored) {
      // restoreState returns null when nothing could be restored. Then the cache is cleared for
      // the transition mode matching 3, and the initial URL is loaded below.
      WebBackForwardList list = this.webView.restoreState(this.savedState);
      if (list == null) {
        Timber.i("onCreateView : restore failed!");
        if (EnumOrdinals.matches(3, this.transitionMode)) {
          this.webView.clearCache(true);
        }

        restored = false;
      } else {
        Timber.i("onCreateView : restore success, history.getSize() = " + list.getSize());
        // For the mode matching 3, a restored history of size 0 counts as a failure and the URL
        // loads anew. A size of 1 reloads that page in place, and larger histories stay as
        // restored.
        if (EnumOrdinals.matches(3, this.transitionMode)) {
          int size = list.getSize();
          switch (size) {
            case 0:
              this.webView.clearCache(true);
              restored = false;
              break;
            case 1:
              this.webView.reload();
          }
        }
      }
    }

    // The initial URL is loaded here, which is the empty string when no "load_url" argument was
    // given.
    if (!restored) {
      this.loadUrl(this.initialUrl);
    }

    // The close button and the knob both end in closeFragment, through action 0 of
    // WebNavClickListener and action 1 of WebToolbarClickListener. Retry reloads through action 0.
    webToolbarBinding.closeButton.setOnClickListener(new WebNavClickListener(this, 0));
    WebToolbarClickListener click = new WebToolbarClickListener(this, 1);
    webToolbarBinding.closeKnob.setOnClickListener(click);
    binding.retryButton.setOnClickListener(new WebToolbarClickListener(this, 0));
    return binding.getRoot();
  }

}
