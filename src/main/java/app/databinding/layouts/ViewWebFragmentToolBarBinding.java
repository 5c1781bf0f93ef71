/*
 * Concrete web toolbar binding: its id table assigns the toolbar's eight views to slots 1 to 8,
 * and its constructor forwards those eight views to WebToolbarBinding without touching them.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import jp.co.jalmevel.emtgapp.R;

/**
 * The WebToolbarBinding that DataBinderMapperImpl builds for layout/view_web_fragment_tool_bar: it finds the views (by id in
 * viewsWithIds or by binding_N tag) and hands them in.
 */
public final class ViewWebFragmentToolBarBinding extends WebToolbarBinding {
    /**
     * Entries are not in slot order, e.g. the close knob is slot 3 and the close area slot 4; no
     * id uses slot 0.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.web_toolbar_knob_layout, 1);
        viewsWithIds.put(R.id.web_toolbar_close_knob, 3);
        viewsWithIds.put(R.id.txt_header, 7);
        viewsWithIds.put(R.id.web_toolbar_secondary, 2);
        viewsWithIds.put(R.id.web_toolbar_back, 6);
        viewsWithIds.put(R.id.web_toolbar_forward, 5);
        viewsWithIds.put(R.id.web_toolbar_reload, 8);
        viewsWithIds.put(R.id.web_toolbar_close, 4);
    }

    /**
     * The four ImageView parameters, and each LinearLayout and RelativeLayout pair, share types,
     * so swapping two of them still compiles; the order must match WebToolbarBinding's
     * constructor.
     */
    public ViewWebFragmentToolBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView arrowUndo, ImageView arrowRedo, ImageView btnUpdate, ImageView closeKnob, LinearLayout secondaryView, LinearLayout headerLayout, RelativeLayout knobLayout, RelativeLayout closeButton) {
        super(bindingComponent, root, arrowUndo, arrowRedo, btnUpdate, closeKnob, secondaryView, headerLayout, knobLayout, closeButton);
    }
}
