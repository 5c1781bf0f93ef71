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

    protected WebToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView arg0, ImageView arg1, ImageView arg2, ImageView arg3, LinearLayout arg4, LinearLayout arg5, RelativeLayout arg6, RelativeLayout arg7) {
        super(bindingComponent, root, 0);
        this.arrowUndo = arg0;
        this.arrowRedo = arg1;
        this.btnUpdate = arg2;
        this.closeKnob = arg3;
        this.secondaryView = arg4;
        this.headerLayout = arg5;
        this.rootLayout = arg5;
        this.knobLayout = arg6;
        this.closeButton = arg7;
    }

    public static WebToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_web_fragment_tool_bar, root, attachToRoot);
    }
}
