/*
 * Holds the custom bottom navigation bar that a subclass finds in its layout. The single view
 * passed in is stored under two field names, so both fields read the same object.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

public abstract class BottomNavigationBarBinding extends ViewDataBinding {
    
    public final CustomBottomNavigationViewBar bottomBar;
    // The same bar, under the name MenuFragment and CoachMenuClickListener read.
    public final CustomBottomNavigationViewBar bottomNavigationBar;
/**
 * Passes zero local fields to ViewDataBinding, since nothing is observed here. The subclass must
 * look up the bar before this call.
 */
public BottomNavigationBarBinding(@Nullable DataBindingComponent bc, @NonNull View root,
                                      @NonNull CustomBottomNavigationViewBar customBottomBar) {
        super(bc, root, 0);
        bottomBar = customBottomBar;
        bottomNavigationBar = customBottomBar;
}
    
}
