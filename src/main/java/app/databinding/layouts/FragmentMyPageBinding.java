/*
 * Concrete FooterBinding that maps the my-page web container id to slot 1 and forwards the single
 * LinearLayout it is given to the parent constructor.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.co.jalmevel.emtgapp.R;

/**
 * The FooterBinding that DataBinderMapperImpl builds for layout/fragment_my_page: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class FragmentMyPageBinding extends FooterBinding {
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Filled once when the class loads; the constructor never reads it.
        viewsWithIds.put(R.id.my_page_web_container, 1);
    }

    public FragmentMyPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, LinearLayout webContainer) {
        super(bindingComponent, root, webContainer);
    }
}
