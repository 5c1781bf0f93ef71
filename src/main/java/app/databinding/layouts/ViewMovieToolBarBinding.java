/*
 * Abstract binding for the movie toolbar exposing its close button and root LinearLayout.
 * ViewMovieFragmentToolBarBinding passes both views to the protected constructor, which stores
 * them once, and inflate inflates view_movie_fragment_tool_bar through DataBindingUtil and returns
 * that subclass through this type.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/view_movie_fragment_tool_bar: the views the screens use. MovieToolBar's content: a close button.
 * ViewMovieFragmentToolBarBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class ViewMovieToolBarBinding extends DirectBindingBase {
    public final ImageView closeButton;
    /**
     * The layout's root typed as LinearLayout, stored alongside the generic root view passed to
     * the base class.
     */
    public final LinearLayout rootLayout;

    protected ViewMovieToolBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView closeButton, LinearLayout rootLayout) {
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
    }

    public static ViewMovieToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_movie_fragment_tool_bar, root, attachToRoot);
    }
}
