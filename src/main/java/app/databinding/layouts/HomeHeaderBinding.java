package app.databinding.layouts;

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
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;
import jp.co.jalmevel.emtgapp.views.custom.IndicatorView;

/**
 * Binding for layout/home_header_layout: the views the screens use. The home pager header: menu, search and logo buttons, labels and titles of the previous/current/next tab, the page indicator and a dark overlay.
 * HomeHeaderLayoutBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class HomeHeaderBinding extends DirectBindingBase {
    public final LinearLayout menuButton;
    public final LinearLayout logoButton;
    public final CustomTextView currentTitle;
    public final CustomTextView nextTitle;
    public final CustomTextView prevTitle;
    public final LinearLayout searchButton;
    public final CustomTextView leftLabel;
    public final CustomTextView leftLabelNext;
    public final CustomTextView leftLabelPrev;
    public final LinearLayout darkOverlay;
    public final CustomTextView rightLabel;
    public final CustomTextView rightLabelNext;
    public final CustomTextView rightLabelPrev;
    public final ImageView menuCenterImage;
    public final ImageView nextImage;
    public final IndicatorView indicator;
    public final FrameLayout headerContainer;

    protected HomeHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, LinearLayout arg0, LinearLayout arg1, CustomTextView arg2, CustomTextView arg3, CustomTextView arg4, LinearLayout arg5, CustomTextView arg6, CustomTextView arg7, CustomTextView arg8, LinearLayout arg9, CustomTextView arg10, CustomTextView arg11, CustomTextView arg12, ImageView arg13, ImageView arg14, IndicatorView arg15, FrameLayout arg16) {
        super(bindingComponent, root, 0);
        this.menuButton = arg0;
        this.logoButton = arg1;
        this.currentTitle = arg2;
        this.nextTitle = arg3;
        this.prevTitle = arg4;
        this.searchButton = arg5;
        this.leftLabel = arg6;
        this.leftLabelNext = arg7;
        this.leftLabelPrev = arg8;
        this.darkOverlay = arg9;
        this.rightLabel = arg10;
        this.rightLabelNext = arg11;
        this.rightLabelPrev = arg12;
        this.menuCenterImage = arg13;
        this.nextImage = arg14;
        this.indicator = arg15;
        this.headerContainer = arg16;
    }

    public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.home_header_layout, root, attachToRoot);
    }
}
