/*
 * Concrete FragmentScannerBinding with a table of four scanner view ids in slots 1 to 4. The
 * constructor forwards only the torch button, barcode view and close button to the parent.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import jp.co.jalmevel.emtgapp.R;

/**
 * The FragmentScannerBinding that DataBinderMapperImpl builds for layout/fragment_qr_layout: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class FragmentQrLayoutBinding extends FragmentScannerBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.qr_barcode_view, 1);
        // The frame image in slot 2 has no parameter in the constructor, so it gets no field on
        // this binding.
        viewsWithIds.put(R.id.qr_frame_image, 2);
        viewsWithIds.put(R.id.qr_torch_button, 3);
        viewsWithIds.put(R.id.qr_close_button, 4);
    }

    public FragmentQrLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FrameLayout torchButton, DecoratedBarcodeView barcodeView, FrameLayout closeButton) {
        super(bindingComponent, root, torchButton, barcodeView, closeButton);
    }
}
