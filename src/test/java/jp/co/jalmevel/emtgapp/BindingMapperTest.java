/*
 * Inflates every layout in DataBinderMapperImpl's lookup through DataBindingUtil and checks that
 * each yields a binding which getBinding finds again from its root. It then checks two bindings by
 * hand: the home pager's nested header indicator and pager, and the modal web binding's included
 * toolbar. The layout count is pinned at 62, so adding or removing a bound layout means changing
 * that number.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.databinding.layouts.HomePagerBinding;
import app.databinding.layouts.ModalWebBinding;

/**
 * Every layout the app's mapper knows inflates through DataBindingUtil into its binding, with the
 * views and included layouts bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class BindingMapperTest {

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() {
        // Themed with AppTheme, since layouts that use theme attributes may not inflate on the
        // bare application context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent supplies layout params, but attachToRoot is false, so each root stays
        // detached and one parent serves the whole loop.
        FrameLayout parent = new FrameLayout(context);
        for (Map.Entry<String, Integer> layout : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entrySet()) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getValue(), parent, false);
            assertNotNull(layout.getKey(), binding);
            // assertSame requires that the root maps back to this very binding object.
            assertSame(layout.getKey(), binding, DataBindingUtil.getBinding(binding.getRoot()));
        }

        HomePagerBinding pager = DataBindingUtil.inflate(inflater, R.layout.fragment_loop_view_page, parent, false);
        assertNotNull(pager.homeHeader.indicator);
        assertNotNull(pager.pager);
        ModalWebBinding web = ModalWebBinding.inflate(inflater, parent, false);
        // The toolbar view must be the direct parent of the root of the binding it holds.
        assertSame(web.webToolBar, web.webToolBar.getViewWebFragmentToolBar().getRoot().getParent());
        assertEquals(62, DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.size());
    }
}
