/*
 * Joins two mappers under one merged mapper, so a layout lookup is answered by whichever
 * registered mapper knows that layout.
 */
package androidx.databinding;

/**
 * The aggregate mapper that DataBindingUtil loads, as the data-binding compiler generates it:
 * it registers the app's mapper and the ticket library's; each brings its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.co.jalmevel.emtgapp.DataBinderMapperImpl());
    addMapper(new jp.soltara.tixpluslib.DataBinderMapperImpl());
  }
}
