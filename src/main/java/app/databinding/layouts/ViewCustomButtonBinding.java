/*
 * Binding for CustomButton's content that exposes its image, label and touch view as final fields.
 * The id table places those three views in slots 1 to 3, the constructor stores the views it is
 * handed, and inflate creates the binding from view_custom_button through DataBindingUtil.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/view_custom_button. CustomButton's content: image, label and the touch area.
 * DataBinderMapperImpl finds the views (by id in viewsWithIds or by binding_N tag) and hands them in.
 */
public class ViewCustomButtonBinding extends DirectBindingBase {
    /**
     * Slot order is image 1, label 2, touch area 3, the same order as the constructor's view
     * parameters.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.custom_button_image, 1);
        viewsWithIds.put(R.id.custom_button_label, 2);
        viewsWithIds.put(R.id.custom_button_touch, 3);
    }

    public final ImageView image;
    public final TextView label;
    /**
     * Holds the view with id custom_button_touch (slot 3), typed as a plain View.
     */
    public final View button;

    public ViewCustomButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView image, TextView label, View button) {
        super(bindingComponent, root, 0);
        this.image = image;
        this.label = label;
        this.button = button;
    }

    public static ViewCustomButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_custom_button, root, attachToRoot);
    }
}
