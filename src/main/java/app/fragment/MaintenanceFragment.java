/*
 * Shows the maintenance screen: it inflates the layout, restores Icepick-saved state, picks a
 * language-specific maintenance image URL from the user's first preferred locale and loads it into
 * the image view through WrapGlide, with a bundled placeholder and fit-center scaling.
 */
package app.fragment;

import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import app.R;
import app.databinding.layouts.MaintenanceBinding;

import icepick.Icepick;

import java.util.Locale;

import jp.co.jalmevel.emtgapp.utils.ImageViewCallback;
import jp.co.jalmevel.emtgapp.utils.LoggingLoadListener;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;

/**
 * メンテナンス画面用のフラグメント
 */

public class MaintenanceFragment extends BaseFragmentWithToolbar {

    /**
     * Set in onCreateView; holds the maintenanceImage view that receives the image.
     */
    public MaintenanceBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_maintenance, container, false, null);

        if (savedInstanceState != null) {
            // Icepick restores the fields it saved for this fragment before the image is chosen.
            Icepick.restoreInstanceState(this, savedInstanceState);
        }
        // ダウンロードするリソースのURL
        String url;
        // The first locale in the user's list picks the image. Chinese with Hans script, China or
        // Singapore as the country gets the simplified image, and other Chinese the traditional
        // one. Korean and Japanese have their own images, and every other language gets English.
        Locale locale = LocaleList.getDefault().get(0);
        // The country is upper-cased so the CN and SG checks match either case.
        String country = locale.getCountry().toUpperCase();
        String script = locale.getScript();
        switch (locale.getLanguage()) {
            case "zh":
                boolean isChina = false;
                if ("Hans".equals(script) || "CN".equals(country) || "SG".equals(country)) {
                    isChina = true;
                }

                url = isChina
                        ? "https://images.example/prod/public/app/maintenance/app_maintenance_zh_cn.png"
                        : "https://images.example/prod/public/app/maintenance/app_maintenance_zh_tw.png";
                break;
            case "ko":
                url = "https://images.example/prod/public/app/maintenance/app_maintenance_ko.png";
                break;
            case "ja":
                url = "https://images.example/prod/public/app/maintenance/app_maintenance.png";
                break;
            default:
                url = "https://images.example/prod/public/app/maintenance/app_maintenance_en.png";
                break;
        }

        // ダウンロード＋画像設定
        ImageView imageView = binding.maintenanceImage;

        // 設定を行う
        WrapGlide wrapGlide = new WrapGlide(imageView.getContext());
        // The request is configured through glideRequest before loadInto starts it. The bundled
        // maintenance_image is the placeholder, ImageViewCallback gets that drawable through the
        // logging listener, the cache signature is set from WrapGlide.CacheDuration.DAY_7, and the
        // image is scaled to fit the view.
        wrapGlide.load(url, null);
        wrapGlide.glideRequest
                .placeholder(R.drawable.maintenance_image);
        ImageViewCallback imageViewCallback = new ImageViewCallback(imageView, url, R.drawable.maintenance_image);
        wrapGlide.glideRequest
                .listener(new LoggingLoadListener(wrapGlide, imageViewCallback));
        wrapGlide.updateImageSignature(WrapGlide.CacheDuration.DAY_7);
        wrapGlide.glideRequest
                .fitCenter();

        // 適用
        wrapGlide.loadInto(imageView);

        return binding.getRoot();
    }
}
