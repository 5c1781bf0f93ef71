/*
 * Binding for the round progress view; it records which slot the progress bar takes but keeps no
 * reference to it. inflate builds it through DataBindingUtil from view_circle_progress.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/view_circle_progress. A round progress indicator.
 * DataBinderMapperImpl finds the views (by id in viewsWithIds or by binding_N tag) and hands them in.
 */
public class ViewCircleProgressBinding extends DirectBindingBase {
    /**
     * Single entry: the progress bar's id maps to slot 1.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.circle_progress_bar, 1);
    }

    /**
     * Only base class state is set; no child view is stored on this binding.
     */
    public ViewCircleProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, 0);
    }

    public static ViewCircleProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_circle_progress, root, attachToRoot);
    }
}
