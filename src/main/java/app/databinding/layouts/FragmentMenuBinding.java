/*
 * Binding with no named views. The public constructor gets a one-slot array from mapBindings, and
 * the private one clears the FrameLayout root's tag and calls setRootTag and invalidateAll.
 * Inflate creates the binding for fragment_menu through DataBindingUtil.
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
 * Binding for layout/fragment_menu. An empty menu frame.
 * Views are found by id (viewsWithIds) or by their binding_N tags; slot 0 is the root.
 */
public class FragmentMenuBinding extends DirectBindingBase {
    public FragmentMenuBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        this(bc, root, mapBindings(bc, root, 1, null, null));
    }

    private FragmentMenuBinding(@Nullable DataBindingComponent bc, @NonNull View root, Object[] bindings) {
        super(bc, root, 0);
        ((FrameLayout) bindings[0]).setTag(null);
        // setRootTag runs after the plain tag is cleared, and invalidateAll runs last, once the
        // binding is fully set up.
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_menu, root, attachToRoot);
    }
}
