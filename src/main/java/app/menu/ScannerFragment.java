/*
 * Camera screen that scans one barcode at a time and hands it to ScanResultListener. onCreateView
 * builds the layout, hides the library's status text and laser, and wires the torch and close
 * buttons. It then registers a single-shot decode and starts the camera with the torch matching
 * torchEnabled. onPause pauses the camera. onResume either re-arms decoding or, when an earlier
 * scan left resultUrl non-empty, leaves the screen so a handled scan is not repeated.
 */
package app.menu;

import app.ui.delegates.ClickDispatcher;
import app.ui.delegates.DismissHandler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.databinding.layouts.FragmentScannerBinding;

import app.fragment.UrlFragment;

import app.common.ApiCommonParams;

import app.listener.ReloadListener;
import app.host.WebViewHost;

import jp.co.jalmevel.emtgapp.R;
import timber.log.Timber;

import java.util.ArrayList;

/**
 *   QRスキャナーフラグメント
 */
public class ScannerFragment extends UrlFragment implements ReloadListener, WebViewHost {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by ScanResultListener; a non-empty value makes onResume leave the screen instead of
     * scanning again.
     */
    public String resultUrl = null;
    public FragmentScannerBinding binding;
    public ArrayList<String> allowedUrls = null;
    public boolean torchEnabled = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       Timber.d("l","savedInstanceState="+savedInstanceState);

        // allowUrlsを初期化
        if (allowedUrls == null) {
            // Filled from the shared whitelist only when still null, so a list already set is kept
            // across view re-creation.
            allowedUrls = ApiCommonParams.instance.whiteList;
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_qr_layout, container, false);
        TextView statusView = binding.barcodeView.findViewById(R.id.zxing_status_view);
        statusView.setText("");    // テキストを削除する
        binding.barcodeView.getViewFinder().setLaserVisibility(false);

        binding.torchButton.setOnClickListener(new ClickDispatcher(this, 17));
        binding.closeButton.setOnClickListener(new DismissHandler(this, 5));

        // 1回のみ読み取るモードで結果リスナーを設定する
        DecoratedBarcodeView decoratedView = binding.barcodeView;
        ScanResultListener listener = new ScanResultListener(this);
        // decodeSingle delivers just one result, so onResume registers a fresh listener each time
        // it re-arms scanning.
        decoratedView.decodeSingle(listener);
        // onResume的な処理
        binding.barcodeView.resume();

        // トーチ設定に従い、ライト設定/アイコン設定を行う。
        if (torchEnabled) {
            // The button's selected state mirrors the torch so its icon shows whether the light is
            // on.
            binding.torchButton.setSelected(true);
            binding.barcodeView.getBarcodeView().setTorch(true);
        } else {
            binding.torchButton.setSelected(false);
            binding.barcodeView.getBarcodeView().setTorch(false);
        }

       if(savedInstanceState==null){
            Timber.d("l","fragment start!");
        }else{
           Timber.d("l","fragment resume!");
       }
        return binding.getRoot();
    }

    @Override
    public final boolean isFullscreen() {
        return false;
    }

    @Override
    public final void openScheme(int scheme, String url) {
    }


    @Override
    public final void onPause() {
        super.onPause();
        binding.barcodeView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(this.resultUrl)) {
            // A scan was already handled, so the screen pops back instead of restarting the
            // camera; the return skips the re-registration below.
            getActivity().onBackPressed();
            return;
        }
        DecoratedBarcodeView decoratedView = binding.barcodeView;
        ScanResultListener listener = new ScanResultListener(this);
        decoratedView.decodeSingle(listener);
        binding.barcodeView.resume();
    }
}
