/*
 * Concrete MaintenanceBinding whose static table maps the maintenance image id to slot 1. The
 * constructor does not read the table; it only forwards the ImageView it is given.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.co.jalmevel.emtgapp.R;

/**
 * The MaintenanceBinding that DataBinderMapperImpl builds for layout/fragment_maintenance: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class FragmentMaintenanceBinding extends MaintenanceBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 here, as in the other id tables of these bindings.
        viewsWithIds.put(R.id.maintenance_image, 1);
    }

    public FragmentMaintenanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView maintenanceImage) {
        super(bindingComponent, root, maintenanceImage);
    }
}
