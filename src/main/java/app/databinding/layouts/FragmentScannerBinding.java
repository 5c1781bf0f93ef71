/*
 * Abstract binding for the QR scanner layout that holds a barcode view and two FrameLayout buttons
 * as final fields. A subclass finds the views and passes them to the protected constructor.
 * Inflate asks DataBindingUtil for the binding registered for fragment_qr_layout.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/fragment_qr_layout: the views the screens use. The QR scanner: barcode view, torch and close buttons.
 * FragmentQrLayoutBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class FragmentScannerBinding extends DirectBindingBase {
    /** Read by ScannerFragment before it inflates; touching it loads this class. */
    public static final int STATIC_INIT = 0;

    public final FrameLayout torchButton;
    public final DecoratedBarcodeView barcodeView;
    public final FrameLayout closeButton;

    /**
     * torchButton and closeButton are both FrameLayouts and are assigned by position, so the
     * argument order torch, barcode, close must be kept.
     */
    protected FragmentScannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FrameLayout torchButton, DecoratedBarcodeView barcodeView, FrameLayout closeButton) {
        super(bindingComponent, root, 0);
        this.torchButton = torchButton;
        this.barcodeView = barcodeView;
        this.closeButton = closeButton;
    }

    /**
     * Inflates with the given parent; the return type fixes which binding class the result is
     * expected to be.
     */
    public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_qr_layout, root, attachToRoot);
    }
}
