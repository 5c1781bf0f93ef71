package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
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
        viewsWithIds.put(R.id.qr_frame_image, 2);
        viewsWithIds.put(R.id.qr_torch_button, 3);
        viewsWithIds.put(R.id.qr_close_button, 4);
    }

    public long dirtyFlags = -1L;

    public FragmentQrLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FrameLayout arg0, DecoratedBarcodeView arg1, FrameLayout arg2) {
        super(bindingComponent, root, arg0, arg1, arg2);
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

    // Public, so that the app's DataBinderMapperImpl can attach the binding to its root.
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
