/*
 * Binds the medium banner cell. The static table gives the image and icon ids slots 1 and 2. The
 * constructor keeps only the root RelativeLayout. The static inflate hands the work to
 * DataBindingUtil, which creates whatever binding is registered for
 * home_medium_banner_content_layout.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/home_medium_banner_content_layout. A medium banner home cell: image and type icon.
 * DataBinderMapperImpl finds the views (by id in viewsWithIds or by binding_N tag) and hands them in.
 */
public class HomeMediumBannerContentLayoutBinding extends DirectBindingBase {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.medium_banner_image, 1);
        viewsWithIds.put(R.id.medium_banner_icon, 2);
    }

    /**
     * The only view this class exposes; the image and icon in the table get no fields here.
     */
    public final RelativeLayout rootLayout;

    public HomeMediumBannerContentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, RelativeLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

    public static HomeMediumBannerContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate is generic, so its result is cast to this class on return. The
        // layout must map to this binding class, or a ClassCastException is thrown at this line.
        return DataBindingUtil.inflate(inflater, R.layout.home_medium_banner_content_layout, root, attachToRoot);
    }
}
