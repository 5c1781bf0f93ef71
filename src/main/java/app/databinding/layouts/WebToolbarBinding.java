/*
 * Holds final references to the toolbar layout's image buttons and containers, set once by the
 * protected constructor that a concrete subclass calls. inflate creates an instance through
 * DataBindingUtil from the toolbar layout resource, and callers then read the public fields
 * directly to wire up clicks or visibility.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/view_web_fragment_tool_bar: the views the screens use. WebViewToolBar's content: close knob, title, back/forward/reload and close.
 * ViewWebFragmentToolBarBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class WebToolbarBinding extends DirectBindingBase {
    public final ImageView arrowUndo;
    public final ImageView arrowRedo;
    public final ImageView btnUpdate;
    public final ImageView closeKnob;
    public final LinearLayout secondaryView;
    public final LinearLayout headerLayout;
    // The same root view, under the name DataBinderMapperImpl uses.
    public final LinearLayout rootLayout;
    public final RelativeLayout knobLayout;
    public final RelativeLayout closeButton;

    protected WebToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView arrowUndo, ImageView arrowRedo, ImageView btnUpdate, ImageView closeKnob, LinearLayout secondaryView, LinearLayout headerLayout, RelativeLayout knobLayout, RelativeLayout closeButton) {
        // The third argument goes to DirectBindingBase as given, and its meaning lies in that base
        // class.
        super(bindingComponent, root, 0);
        this.arrowUndo = arrowUndo;
        this.arrowRedo = arrowRedo;
        this.btnUpdate = btnUpdate;
        this.closeKnob = closeKnob;
        this.secondaryView = secondaryView;
        this.headerLayout = headerLayout;
        // This is the same object as headerLayout, so a change made through either field affects
        // one view.
        this.rootLayout = headerLayout;
        this.knobLayout = knobLayout;
        this.closeButton = closeButton;
    }

    /**
     * root and attachToRoot are handed unchanged to DataBindingUtil.inflate. Under the standard
     * LayoutInflater contract, a non-null root with attachToRoot false only supplies layout
     * parameters, while true also adds the view to root.
     */
    public static WebToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_web_fragment_tool_bar, root, attachToRoot);
    }
}
