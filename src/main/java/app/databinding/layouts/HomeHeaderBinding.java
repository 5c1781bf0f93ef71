/*
 * Abstract binding that holds the views of the home pager header as seventeen final fields,
 * assigned once by the protected constructor and never replaced. A subclass finds the views and
 * passes them in one fixed order. Inflate asks DataBindingUtil for the binding registered for
 * home_header_layout. The titles and the left and right labels come in prev, current and next
 * triples of CustomTextView.
 */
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
    /**
     * darkOverlay is a LinearLayout like the three buttons, so it too could be swapped with them
     * in the argument list without a compile error.
     */
    public final LinearLayout darkOverlay;
    public final CustomTextView rightLabel;
    public final CustomTextView rightLabelNext;
    public final CustomTextView rightLabelPrev;
    public final ImageView menuCenterImage;
    public final ImageView nextImage;
    public final IndicatorView indicator;
    public final FrameLayout headerContainer;

    /**
     * Nine CustomTextView and four LinearLayout parameters sit side by side, so the compiler
     * cannot catch two of them swapped. Views must be passed in exactly this order: current, next,
     * prev for the titles, but plain, next, prev for the labels.
     */
    protected HomeHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, LinearLayout menuButton, LinearLayout logoButton, CustomTextView currentTitle, CustomTextView nextTitle, CustomTextView prevTitle, LinearLayout searchButton, CustomTextView leftLabel, CustomTextView leftLabelNext, CustomTextView leftLabelPrev, LinearLayout darkOverlay, CustomTextView rightLabel, CustomTextView rightLabelNext, CustomTextView rightLabelPrev, ImageView menuCenterImage, ImageView nextImage, IndicatorView indicator, FrameLayout headerContainer) {
        super(bindingComponent, root, 0);
        this.menuButton = menuButton;
        this.logoButton = logoButton;
        this.currentTitle = currentTitle;
        this.nextTitle = nextTitle;
        this.prevTitle = prevTitle;
        this.searchButton = searchButton;
        this.leftLabel = leftLabel;
        this.leftLabelNext = leftLabelNext;
        this.leftLabelPrev = leftLabelPrev;
        this.darkOverlay = darkOverlay;
        this.rightLabel = rightLabel;
        this.rightLabelNext = rightLabelNext;
        this.rightLabelPrev = rightLabelPrev;
        this.menuCenterImage = menuCenterImage;
        this.nextImage = nextImage;
        this.indicator = indicator;
        this.headerContainer = headerContainer;
    }

    /**
     * The return type sets the class that DataBindingUtil's generic result is cast to.
     */
    public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.home_header_layout, root, attachToRoot);
    }
}
