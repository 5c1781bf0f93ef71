package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.IndicatorView;

/**
 * Binding for layout/home_header_layout. The home pager header: menu, search and logo buttons, labels and titles of the previous/current/next tab, the page indicator and a dark overlay.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class HomeHeaderBinding extends ViewDataBinding {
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

    public final FrameLayout headerContainer;
    public final LinearLayout menuButton;
    public final ImageView menuCenterImage;
    public final LinearLayout searchButton;
    public final LinearLayout logoButton;
    public final CustomTextView leftLabelPrev;
    public final CustomTextView leftLabel;
    public final CustomTextView leftLabelNext;
    public final CustomTextView prevTitle;
    public final CustomTextView currentTitle;
    public final CustomTextView nextTitle;
    public final CustomTextView rightLabelPrev;
    public final CustomTextView rightLabel;
    public final CustomTextView rightLabelNext;
    public final IndicatorView indicator;
    public final ImageView nextImage;
    public final LinearLayout darkOverlay;
    public long dirtyFlags = -1L;

    public HomeHeaderBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 19, null, viewsWithIds));
    }

    private HomeHeaderBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        headerContainer = (FrameLayout) bindings[1];
        menuButton = (LinearLayout) bindings[2];
        menuCenterImage = (ImageView) bindings[4];
        searchButton = (LinearLayout) bindings[3];
        logoButton = (LinearLayout) bindings[9];
        leftLabelPrev = (CustomTextView) bindings[5];
        leftLabel = (CustomTextView) bindings[6];
        leftLabelNext = (CustomTextView) bindings[7];
        prevTitle = (CustomTextView) bindings[10];
        currentTitle = (CustomTextView) bindings[11];
        nextTitle = (CustomTextView) bindings[12];
        rightLabelPrev = (CustomTextView) bindings[15];
        rightLabel = (CustomTextView) bindings[16];
        rightLabelNext = (CustomTextView) bindings[17];
        indicator = (IndicatorView) bindings[13];
        nextImage = (ImageView) bindings[18];
        darkOverlay = (LinearLayout) bindings[14];
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.home_header_layout, root, attachToRoot);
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
}
