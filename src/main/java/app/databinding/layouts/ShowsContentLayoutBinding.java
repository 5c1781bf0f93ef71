/*
 * Holds an inflated show cell and keeps only its root FrameLayout as a field. viewsWithIds maps
 * each named child view's id to a binding slot, and inflate asks DataBindingUtil to inflate
 * shows_content_layout, which yields this class with those views already looked up.
 */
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
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/shows_content_layout. A show cell: image, category, title, date, time, place and note.
 * DataBinderMapperImpl finds the views (by id in viewsWithIds or by binding_N tag) and hands them in.
 */
public class ShowsContentLayoutBinding extends DirectBindingBase {
    /**
     * Slots run from 1 to 10 with none at 0; the image sits at slot 10 although it is listed
     * first, so slot numbers do not follow the listing order.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.shows_image, 10);
        viewsWithIds.put(R.id.shows_column, 1);
        viewsWithIds.put(R.id.shows_category, 2);
        viewsWithIds.put(R.id.shows_title, 3);
        viewsWithIds.put(R.id.shows_date_row, 4);
        viewsWithIds.put(R.id.shows_date, 5);
        viewsWithIds.put(R.id.shows_time, 6);
        viewsWithIds.put(R.id.shows_place, 7);
        viewsWithIds.put(R.id.shows_note, 8);
        viewsWithIds.put(R.id.shows_footer, 9);
    }

    public final FrameLayout rootLayout;

    /**
     * The child views located through viewsWithIds are not kept on the binding; only rootLayout is
     * stored.
     */
    public ShowsContentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FrameLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }

    public static ShowsContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.shows_content_layout, root, attachToRoot);
    }
}
