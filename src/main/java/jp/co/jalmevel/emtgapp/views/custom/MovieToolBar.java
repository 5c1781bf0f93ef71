/*
 * Inflates the view_movie_fragment_tool_bar layout into this FrameLayout through data binding and
 * exposes the binding, by field and by getViewMovieToolBar, so callers reach its child views.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.layouts.ViewMovieToolBarBinding;

import jp.co.jalmevel.emtgapp.R;

public class MovieToolBar extends FrameLayout {
  public final ViewMovieToolBarBinding binding;

  public MovieToolBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Passing true adds the inflated layout as a child of this frame.
    binding = DataBindingUtil.inflate(LayoutInflater.from(context),
      R.layout.view_movie_fragment_tool_bar,
      this,
      true,
      null
    );
  }

  public ViewMovieToolBarBinding getViewMovieToolBar() {
    return this.binding;
  }
}
