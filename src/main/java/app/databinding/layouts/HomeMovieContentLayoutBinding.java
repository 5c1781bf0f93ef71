/*
 * Binds the movie home cell. The static table gives slots 1 to 3 to the player, image and icon
 * ids. The constructor stores only the root RelativeLayout. The static inflate lets
 * DataBindingUtil build the binding registered for home_movie_content_layout.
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
 * Binding for layout/home_movie_content_layout. A movie home cell: player, image and type icon.
 * DataBinderMapperImpl finds the views (by id in viewsWithIds or by binding_N tag) and hands them in.
 */
public class HomeMovieContentLayoutBinding extends DirectBindingBase {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.playerView, 1);
        viewsWithIds.put(R.id.home_movie_image, 2);
        viewsWithIds.put(R.id.home_movie_icon, 3);
    }

    /**
     * Only the root is kept as a field; the player, image and icon have table entries but no
     * fields.
     */
    public final RelativeLayout rootLayout;

    public HomeMovieContentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, RelativeLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

    public static HomeMovieContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result is cast to this class on return. A layout mapped to any other binding
        // class makes this line throw ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.home_movie_content_layout, root, attachToRoot);
    }
}
