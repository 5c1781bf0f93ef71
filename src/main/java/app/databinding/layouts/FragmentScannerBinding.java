package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/fragment_qr_layout. The QR scanner: barcode view, torch and close buttons.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class FragmentScannerBinding extends ViewDataBinding {
    /** Read by ScannerFragment before it inflates; touching it loads this class. */
    public static final int STATIC_INIT = 0;

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.qr_barcode_view, 1);
        viewsWithIds.put(R.id.qr_frame_image, 2);
        viewsWithIds.put(R.id.qr_torch_button, 3);
        viewsWithIds.put(R.id.qr_close_button, 4);
    }

    public final DecoratedBarcodeView barcodeView;
    public final FrameLayout torchButton;
    public final FrameLayout closeButton;
    public long dirtyFlags = -1L;

    public FragmentScannerBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 5, null, viewsWithIds));
    }

    private FragmentScannerBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        barcodeView = (DecoratedBarcodeView) bindings[1];
        torchButton = (FrameLayout) bindings[3];
        closeButton = (FrameLayout) bindings[4];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_qr_layout, root, attachToRoot);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
