/*
 * Opens the "load_url" argument in a container through the web helper, with a toolbar whose close
 * and knob controls appear only in modal mode. onViewCreated reads the arguments on a first
 * creation and creates the helper once with its load and plugin callbacks. It then opens the page
 * and sets up the toolbar. The helper is kept by the same fragment instance across view
 * recreation, so later calls reuse it. isTicketFlow always returns false.
 */
package app.webview;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.databinding.layouts.ModalWebBinding;
import app.databinding.layouts.WebToolbarBinding;
import app.fragment.BaseFragmentWithToolbar;
import app.rx.VersionChecker;
import app.ui.delegates.CallbackAdapter;
import app.ui.delegates.ClickDispatcher;
import app.ui.delegates.DismissHandler;

import jp.soltara.tixpluslib.helper.SoltaraHelper;

import app.host.WebViewHost;
import timber.log.Timber;

public class ModalWebFragment extends BaseFragmentWithToolbar implements WebViewHost {
  public Uri initialUri;
  /**
   * Stays false unless a first creation finds is_modal set to true in the arguments.
   */
  public boolean isModal = false;
  public VersionChecker urlLoader = null;
  public BaseWebFragment pendingHandler = null;

  @Override
  public final boolean isTicketFlow() {
    return false;
  }

  public ModalWebBinding binding;
  public SoltaraHelper webHelper;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = ModalWebBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // show is set only on a first creation. When a saved state exists, the header is hidden even
    // for a modal page.
    boolean show = false;
    if (savedInstanceState == null && getArguments() != null) {
      // An initialUri that is already set is kept, so a value assigned before the view exists
      // takes precedence over the argument.
      if (initialUri == null) {
        String url = getArguments().getString("load_url");
        if (!TextUtils.isEmpty(url)) {
          Timber.d("url = " + url);
          initialUri = Uri.parse(url);
        }
      }
      show = getArguments().getBoolean("is_modal", false);
      isModal = show;
    }

    // Load callbacks go to CallbackAdapter 14 and plugin calls to CallbackAdapter 20. The plugin interface
    // is set again at the end.
    if (webHelper == null) {
      webHelper = new SoltaraHelper(getParentFragmentManager());
      webHelper.setOnLoadInterface(new CallbackAdapter(this, 14));
      webHelper.setPluginInterface(new CallbackAdapter(this, 20));
    }

    final LinearLayout layout = binding.webContainer;
    // The URL is read from the arguments again, not from initialUri. Without arguments or a
    // load_url key it is the empty string.
    final Uri loadUri = getArguments() == null || !getArguments().containsKey("load_url") ? Uri.parse("") : Uri.parse(getArguments().getString("load_url"));
    String url = loadUri.toString();
    getActivity().getApplicationContext();
    // Besides the container and the URL, the helper gets fixed values for its remaining
    // parameters, including the language code ja.
    webHelper.openWebView(layout, null, url, 1.0f, new Point(0, 0), "https://portal.example", "ja", "1.7.0", "sampleband", null);
    WebToolbarBinding webToolbarBinding = binding.webToolBar.getViewWebFragmentToolBar();
    // In modal mode the knob and close button are shown and the secondary view is hidden. Close
    // goes to DismissHandler 6 and the knob to ClickDispatcher 19. Otherwise the whole header
    // layout is hidden.
    if (show) {
      webToolbarBinding.knobLayout.setVisibility(View.VISIBLE);
      webToolbarBinding.closeButton.setVisibility(View.VISIBLE);
      webToolbarBinding.secondaryView.setVisibility(View.GONE);
      webToolbarBinding.closeButton.setOnClickListener(new DismissHandler(this, 6));
      webToolbarBinding.knobLayout.setOnClickListener(new ClickDispatcher(this, 19));
    } else {
      webToolbarBinding.headerLayout.setVisibility(View.GONE);
    }

    // A new CallbackAdapter 20 replaces the plugin interface on every view creation, even when the
    // helper already existed.
    webHelper.setPluginInterface(new CallbackAdapter(this, 20));
  }
}
