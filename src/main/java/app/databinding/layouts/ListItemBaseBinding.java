/*
 * Abstract binding for a list item layout that exposes an icon, a nested RecyclerView and title
 * and subtitle labels as final fields, which a subclass constructor fills.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Base class for abstract binding representation.
 */
abstract public class ListItemBaseBinding extends ViewDataBinding {

    public static final int NO_ID;

    static {
        NO_ID = 0;
    }

    public final ImageView icon;
    public final RecyclerView recyclerView;
    public final CustomTextView subtitle;
    public final CustomTextView title;

    public ListItemBaseBinding(DataBindingComponent bindingComponent, View view, ImageView icon, RecyclerView recyclerView, CustomTextView subtitle, CustomTextView title) {
        // The 0 tells ViewDataBinding that this binding observes no local fields.
        super((Object) bindingComponent, view, 0);
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.subtitle = subtitle;
        this.title = title;
    }

    // Public, so that the app's DataBinderMapperImpl can attach the binding to its root.
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
