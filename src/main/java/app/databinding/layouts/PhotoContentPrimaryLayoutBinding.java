/*
 * Describes a photo cell with a root FrameLayout, a LinearLayout row and three included thumbnail
 * bindings, all held as final fields that the constructor sets once. The two static tables say
 * where views go in a ten-slot bindings array: includes places the three thumbnails, and
 * viewsWithIds places three views named by id. inflate goes through DataBindingUtil for
 * photo_content_primary_layout and casts the result to this type.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/photo_content_primary_layout. A photo cell with one row of three thumbnails.
 * DataBinderMapperImpl finds the views (by id in viewsWithIds or by binding_N tag) and hands them in.
 */
public class PhotoContentPrimaryLayoutBinding extends DirectBindingBase {
    public static final SparseIntArray viewsWithIds;
    public static final ViewDataBinding.IncludedLayouts includes;

    static {
        // Ten slots, 0 to 9, so every index used below is in range.
        includes = new ViewDataBinding.IncludedLayouts(10);
        // The three includes sit inside the view at slot 3 and go, in the order listed, to slots
        // 6, 4 and 5; the secondary layout uses 4, 5 and 6 instead.
        includes.setIncludes(3, new String[] {"photo_thumbnail_layout", "photo_thumbnail_layout", "photo_thumbnail_layout"},
                new int[] {6, 4, 5},
                new int[] {R.layout.photo_thumbnail_layout, R.layout.photo_thumbnail_layout, R.layout.photo_thumbnail_layout});
        // Three views named by id take slots 7 to 9, after the include slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.photo_primary_title, 7);
        viewsWithIds.put(R.id.photo_primary_date, 8);
        viewsWithIds.put(R.id.photo_primary_count, 9);
    }

    public final FrameLayout rootLayout;
    public final PhotoInfoBinding firstPhoto;
    public final PhotoInfoBinding secondPhoto;
    public final PhotoInfoBinding thirdPhoto;
    public final LinearLayout photoRow;

    public PhotoContentPrimaryLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, FrameLayout rootLayout, PhotoInfoBinding firstPhoto, PhotoInfoBinding secondPhoto, PhotoInfoBinding thirdPhoto, LinearLayout photoRow) {
        // Zero local fields; unlike NewsContentLayoutBinding, this constructor neither sets a root
        // tag nor calls invalidateAll.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.firstPhoto = firstPhoto;
        this.secondPhoto = secondPhoto;
        this.thirdPhoto = thirdPhoto;
        this.photoRow = photoRow;
    }

    public static PhotoContentPrimaryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Throws ClassCastException if the binding built for that layout is not of this type.
        return DataBindingUtil.inflate(inflater, R.layout.photo_content_primary_layout, root, attachToRoot);
    }

    // Public, so that the app's DataBinderMapperImpl can register the included bindings.
    @Override
    public void setContainedBinding(ViewDataBinding binding) {
        super.setContainedBinding(binding);
    }
}
