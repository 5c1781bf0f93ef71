/*
 * Declares the abstract binding for the menu screen. It exposes the loading view, two
 * RecyclerViews with a divider, the content container and three FrameLayout buttons as final
 * fields. These fields are set once by the protected constructor. A static inflate lets
 * DataBindingUtil build the concrete binding registered for fragment_recycler_menu_list.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/fragment_recycler_menu_list: the views the screens use. The menu: two lists, social buttons, and a content area with the close button and footer container.
 * FragmentRecyclerMenuListBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class MenuFragmentBinding extends DirectBindingBase {
    public final View loadingView;
    public final RecyclerView leftRecycler;
    public final View dividerView;
    public final RecyclerView rightRecycler;
    public final LinearLayout contentView;
    public final FrameLayout twitterButton;
    public final FrameLayout lineButton;
    public final FrameLayout closeButton;

    /**
     * Views are taken by position, and several share a type: two RecyclerViews, two plain Views
     * and three FrameLayouts. A swap in the caller's argument order would compile but store the
     * wrong view in a field.
     */
    protected MenuFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, View loadingView, RecyclerView leftRecycler, View dividerView, RecyclerView rightRecycler, LinearLayout contentView, FrameLayout twitterButton, FrameLayout lineButton, FrameLayout closeButton) {
        // The base receives the fixed value 0 as its third argument; no count comes from the
        // caller.
        super(bindingComponent, root, 0);
        this.loadingView = loadingView;
        this.leftRecycler = leftRecycler;
        this.dividerView = dividerView;
        this.rightRecycler = rightRecycler;
        this.contentView = contentView;
        this.twitterButton = twitterButton;
        this.lineButton = lineButton;
        this.closeButton = closeButton;
    }

    public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The generic result is cast to MenuFragmentBinding on return. A layout mapped to a class
        // outside this hierarchy throws ClassCastException here.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_menu_list, root, attachToRoot);
    }
}
