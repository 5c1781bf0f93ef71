/*
 * Declares the abstract binding for the maintenance screen. It exposes one ImageView, set once in
 * the constructor. A static inflate lets DataBindingUtil pick the concrete class registered for
 * fragment_maintenance.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/fragment_maintenance: the views the screens use. The maintenance screen: one image.
 * FragmentMaintenanceBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class MaintenanceBinding extends DirectBindingBase {
    /**
     * Final and set only by the constructor, so it keeps pointing at the same image view for the
     * binding's whole life.
     */
    public final ImageView maintenanceImage;

    protected MaintenanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView maintenanceImage) {
        super(bindingComponent, root, 0);
        this.maintenanceImage = maintenanceImage;
    }

    public static MaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result is cast to this abstract type on return. Any binding registered for
        // the layout must extend MaintenanceBinding, or this line throws.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_maintenance, root, attachToRoot);
    }
}
