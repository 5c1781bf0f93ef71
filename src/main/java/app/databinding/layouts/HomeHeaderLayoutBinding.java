/*
 * Declares the concrete home header binding, which holds no state of its own. A static table gives
 * each header view id a distinct slot number from 1 to 18. The constructor passes the views,
 * already found by the caller, straight to HomeHeaderBinding. Nothing in this class reads the
 * table; it is only data for the code that locates the views.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.IndicatorView;

/**
 * The HomeHeaderBinding that DataBinderMapperImpl builds for layout/home_header_layout: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class HomeHeaderLayoutBinding extends HomeHeaderBinding {
    /**
     * Keys are view ids and values are slot numbers. Because the entries are not in slot order, a
     * new view needs a slot no other entry uses (19 with the current entries), or two views would
     * map to the same slot.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.home_header_container, 1);
        viewsWithIds.put(R.id.home_header_menu, 2);
        viewsWithIds.put(R.id.home_header_menu_center, 4);
        viewsWithIds.put(R.id.home_header_search, 3);
        viewsWithIds.put(R.id.home_header_center, 8);
        viewsWithIds.put(R.id.home_header_logo, 9);
        viewsWithIds.put(R.id.home_header_left_prev, 5);
        viewsWithIds.put(R.id.home_header_left_label, 6);
        viewsWithIds.put(R.id.home_header_left_next, 7);
        viewsWithIds.put(R.id.home_header_prev_title, 10);
        viewsWithIds.put(R.id.home_header_current_title, 11);
        viewsWithIds.put(R.id.home_header_next_title, 12);
        viewsWithIds.put(R.id.home_header_right_prev, 15);
        viewsWithIds.put(R.id.home_header_right_label, 16);
        viewsWithIds.put(R.id.home_header_right_next, 17);
        viewsWithIds.put(R.id.home_header_indicator, 13);
        viewsWithIds.put(R.id.home_header_next_image, 18);
        viewsWithIds.put(R.id.home_header_dark_overlay, 14);
    }

    /**
     * Forwards the root and eighteen views to HomeHeaderBinding in the same order. The views are
     * passed by position and several share a type (CustomTextView, LinearLayout, ImageView).
     * Swapping two arguments of the same type would still compile but would store the wrong view
     * in the parent's fields.
     */
    public HomeHeaderLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, LinearLayout menuButton, LinearLayout logoButton, CustomTextView currentTitle, CustomTextView nextTitle, CustomTextView prevTitle, LinearLayout searchButton, CustomTextView leftLabel, CustomTextView leftLabelNext, CustomTextView leftLabelPrev, LinearLayout darkOverlay, CustomTextView rightLabel, CustomTextView rightLabelNext, CustomTextView rightLabelPrev, ImageView menuCenterImage, ImageView nextImage, IndicatorView indicator, FrameLayout headerContainer) {
        super(bindingComponent, root, menuButton, logoButton, currentTitle, nextTitle, prevTitle, searchButton, leftLabel, leftLabelNext, leftLabelPrev, darkOverlay, rightLabel, rightLabelNext, rightLabelPrev, menuCenterImage, nextImage, indicator, headerContainer);
    }
}
