/*
 * Abstract binding holding one LinearLayout, webContainer, for the fragment_my_page layout. A
 * concrete subclass receives the view already found and passes it up through the protected
 * constructor. The static inflate asks DataBindingUtil for whatever binding is registered for that
 * layout.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding for layout/fragment_my_page: the views the screens use. The my-page footer: a container for the ticket web view.
 * FragmentMyPageBinding is the implementation DataBinderMapperImpl builds.
 */
public abstract class FooterBinding extends DirectBindingBase {
    public final LinearLayout webContainer;

    protected FooterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, LinearLayout webContainer) {
        super(bindingComponent, root, 0);
        this.webContainer = webContainer;
    }

    /**
     * DataBindingUtil.inflate's generic result is typed from this return type, so the binding
     * registered for fragment_my_page must be a FooterBinding, or the assignment fails at run
     * time.
     */
    public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_my_page, root, attachToRoot);
    }
}
