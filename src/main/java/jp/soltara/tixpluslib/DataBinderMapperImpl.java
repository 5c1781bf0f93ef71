/*
 * A data-binding mapper that resolves nothing: both getDataBinder overloads and
 * convertBrIdToString return null, and getLayoutId returns 0, for every input.
 */
package jp.soltara.tixpluslib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The ticket library's data-binding mapper. It knows no layout yet: every lookup answers null or 0,
 * so DataBindingUtil asks the other registered mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is never a valid layout id, so every tag lookup reads as not found.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
