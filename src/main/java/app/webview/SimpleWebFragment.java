/*
 * Shows a single web page with close and reload controls. onViewCreated takes the start URL from
 * the "initial_url_string" argument, sets up the toolbar and calls openWebView. openWebView
 * creates the web helper on first use and opens the page in webContainer. The reload button calls
 * openWebView again through ToolbarClickListener, reusing the same helper and URL.
 */
package app.webview;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.layouts.SimpleWebBinding;
import app.databinding.layouts.WebToolbarBinding;
import app.fragment.BaseFragmentWithToolbar;
import app.rx.VersionChecker;
import app.ui.delegates.CallbackAdapter;
import app.ui.delegates.ClickDispatcher;

import jp.soltara.tixpluslib.helper.SoltaraHelper;

import timber.log.Timber;

public class SimpleWebFragment extends BaseFragmentWithToolbar {
  public SimpleWebBinding binding;
  public Uri initialUri;
  public SoltaraHelper webHelper;
  public VersionChecker urlLoader = null;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = SimpleWebBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The starting URL is read from the arguments while no URL is set yet. Recreation keeps
    // the earlier value.
    if (initialUri == null && getArguments() != null) {
      String url = getArguments().getString("initial_url_string");
      if (!TextUtils.isEmpty(url)) {
        Timber.d("url = " + url);
        initialUri = Uri.parse(url);
      }
    }

    WebToolbarBinding webToolbarBinding = binding.webToolBar.getViewWebFragmentToolBar();
    // Close finishes the activity through ToolbarClickListener 0. The knob goes to ClickDispatcher
    // 18, and btnUpdate reopens the page through ToolbarClickListener 1.
    webToolbarBinding.closeButton.setVisibility(View.VISIBLE);
    webToolbarBinding.closeButton.setOnClickListener(new ToolbarClickListener(this, 0));
    webToolbarBinding.closeKnob.setOnClickListener(new ClickDispatcher(this, 18));
    webToolbarBinding.secondaryView.setVisibility(View.GONE);
    webToolbarBinding.btnUpdate.setOnClickListener(new ToolbarClickListener(this, 1));
    openWebView();
  }


  /**
   * Only the first call creates and wires the helper. Later calls, such as a reload, reuse it, so
   * the load and plugin callbacks are not registered twice.
   */
  public final void openWebView() {
    if (webHelper == null) {
      webHelper = new SoltaraHelper(getParentFragmentManager());
      webHelper.setOnLoadInterface(new CallbackAdapter(this, 16));
      webHelper.setPluginInterface(new CallbackAdapter(this, 13));
    }

    // Without a start URL, the empty string is passed on as the URL.
    Uri uri=initialUri==null?Uri.parse(""):initialUri;
    String url = uri.toString();
    getActivity().getApplicationContext();
    // Apart from the container and the URL, every parameter is a fixed value.
    webHelper.openWebView(binding.webContainer, null, url, 1.0f, new Point(0, 0), "https://portal.example", "ja", "1.7.0", "sampleband", null);
  }
}
