package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Base that holds a host view and a title text view, both supplied by the caller.
 */
public abstract class ViewTextBindingBase extends ViewDataBinding {
    
    public static final int defaultFlags = 0;
    
    public final View hostView;
    // The same view, under the name ShowPushNotificationActivity reads for the notice badge.
    public final View notificationIcon;
public final CustomTextView titleView;
    
    public ViewTextBindingBase(@Nullable DataBindingComponent bc, @NonNull View root,
                               @NonNull View hostView, @NonNull CustomTextView titleView) {
        // Zero local fields, so field changes never trigger a rebind.
        super(bc, root, 0);
        this.hostView = hostView;
        this.notificationIcon = hostView;
this.titleView = titleView;
    }
    

    // Public, so that the app's DataBinderMapperImpl can attach the binding to its root.
    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }
}
