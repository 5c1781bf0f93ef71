/*
 * Handles one decoded barcode from the scanner view. It pauses the camera, stores the text on the
 * owning ScannerFragment, and routes it. PurchaseFragment.handleUri gets the first chance, using
 * the shared whitelist. Anything it declines is classified by AppState: open in the external
 * browser, open in the in-app web screen with or without a scheme prefix, or log a warning. The
 * stored resultUrl is what makes ScannerFragment.onResume close the scanner later.
 */
package app.menu;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.scheme.SchemePrefixes;

import app.fragment.BaseFragmentWithToolbar;

import app.webview.BaseWebFragment;
import app.webview.PurchaseFragment;

import app.common.ApiCommonParams;
import app.util.AppState;

import timber.log.Timber;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

/**
 *   QRハンドラ
 */
public final class ScanResultListener implements BarcodeCallback {
	public final ScannerFragment fragment;

	public ScanResultListener(ScannerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void barcodeResult(BarcodeResult result) {
		// Stops the camera first so no more frames are decoded while this result is being routed.
		this.fragment.binding.barcodeView.pause();
		this.fragment.resultUrl = result.getText();
		if (!TextUtils.isEmpty(this.fragment.resultUrl)) {
			Uri uri = Uri.parse(this.fragment.resultUrl);
			ArrayList<String> whiteList = ApiCommonParams.instance.whiteList;
			// The scheme classification below runs only when handleUri returns false.
			if(!PurchaseFragment.handleUri(fragment.getActivity(), whiteList, uri, 0)){
				int type =AppState.getSchemeType(this.fragment.resultUrl);
				int index =AppState.getSchemeIndex(this.fragment.resultUrl);
				if(type==0){
					// 外部ブラウザで開く
					AppState.openExternal(this.fragment.getContext(), this.fragment.resultUrl);
				}else if (1 == type) {
					// スキーム部分を除去してWeb画面へ遷移
					String prefix = SchemePrefixes.prefixMap.get(index);
					// replace removes every occurrence of the prefix, not just the leading one,
					// and the stripped URL is written back to the fragment.
					this.fragment.resultUrl = this.fragment.resultUrl.replace(prefix, "");
					BaseWebFragment webFragment = BaseWebFragment.newInstance(this.fragment.resultUrl, null);
					BaseFragmentWithToolbar.TransitionType transition = BaseFragmentWithToolbar.TransitionType.SLIDE_BOTTOM;
					fragment.showFragment(webFragment, transition, false);
				} else if (3 == type) {
					// そのままWeb画面へ遷移
					BaseWebFragment urlFragment = BaseWebFragment.newInstance(this.fragment.resultUrl, null);
					BaseFragmentWithToolbar.TransitionType urlTransition = BaseFragmentWithToolbar.TransitionType.SLIDE_BOTTOM;
					fragment.showFragment(urlFragment, urlTransition, false);
				}else {
					Timber.w("Url scheme only. result url:" + this.fragment.resultUrl);
				}
			}
		}
	}

	@Override
	public final void possibleResultPoints(List<ResultPoint> list) {
	}
}
