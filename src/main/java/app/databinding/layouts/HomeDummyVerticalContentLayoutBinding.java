/*
 * Binding for an empty layout whose only mapped view is a LinearLayout root. The public
 * constructor requests a one-slot array without an id table, and the private one clears the root's
 * tag and calls setRootTag and invalidateAll. Inflate builds the binding for
 * home_dummy_vertical_content_layout.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/home_dummy_vertical_content_layout. An empty vertical home cell.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class HomeDummyVerticalContentLayoutBinding extends DirectBindingBase {
    public HomeDummyVerticalContentLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // The lookup sits inside the this(...) argument because nothing may run before a
        // delegating constructor call; its count of 1 covers slot 0 only.
        this(bc, root, mapBindings(bc, root, 1, null, null));
    }

    private HomeDummyVerticalContentLayoutBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static HomeDummyVerticalContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.home_dummy_vertical_content_layout, root, attachToRoot);
    }
}
