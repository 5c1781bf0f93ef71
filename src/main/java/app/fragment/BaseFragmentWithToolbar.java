/*
 * Gives every screen one way to open, close and host other screens. showFragment routes the new
 * fragment and its TransitionType to the hosting activity; close pops the parent manager's back
 * stack; children go into fragment_main_container through the child manager, and
 * getCurrentFragment reads the newest one back. The getters return fixed defaults that subclasses
 * may override, and show and hide both lead to onUserVisibleChanged.
 */
package app.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.host.ActivityCallbacks;
import app.listener.FragmentVisibility;
import jp.co.jalmevel.emtgapp.R;

/**
 * Base of the app's screens: opens further screens through the activity (ActivityCallbacks),
 * closes itself, hosts child screens, and has the hooks the activity and tab hosts call.
 */
public abstract class BaseFragmentWithToolbar extends BaseEmtgFragment implements FragmentVisibility {

    /** How a screen comes in; the activity picks its animations by ordinal. */
    public enum TransitionType {
        /**
         * Appending new values keeps the existing animations; inserting one in the middle shifts
         * every later ordinal.
         */
        NONE,
        SLIDE_HORIZONTAL,
        SLIDE_LATERAL,
        SLIDE_BACK,
        SLIDE_BOTTOM
    }

    /** Helpers for leaving a screen. */
    public static final class FragmentUtils {
        /** Takes the soft keyboard away from the fragment's window before it goes. */
        public final void detach(Context context, Fragment fragment) {
            // Nothing to do without a context or an attached view, since the window token comes
            // from the view.
            if (context == null || fragment == null || fragment.getView() == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0);
        }
    }

    public final FragmentUtils fragmentUtils = new FragmentUtils();

    /** Opens f over this screen through the activity; add picks the activity's add, else it replaces. */
    public final void showFragment(Fragment f, TransitionType type, boolean add) {
        // The host activity must implement ActivityCallbacks and the fragment must be attached, or
        // this line fails.
        ActivityCallbacks callbacks = (ActivityCallbacks) getActivity();
        if (add) {
            callbacks.addFragment(f, type);
        } else {
            callbacks.replaceFragment(f, type);
        }
    }

    /** Leaves this screen: pops it from the stack it was pushed on. */
    public void close() {
        // getParentFragmentManager throws when the fragment is not attached, hence the guard;
        // popBackStack is asynchronous, so the screen is still present when close returns.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    public final FragmentManager getActivityFragmentManager() {
        // requireActivity throws IllegalStateException if the fragment has no activity.
        return requireActivity().getSupportFragmentManager();
    }

    /** The child screen on top, or null (also while this host's add is still pending). */
    public final Fragment getCurrentFragment() {
        if (!isAdded()) {
            return null;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // The last entry counts as the top: with three children it returns index 2.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** Adds a child screen into this screen's container, tagged with its class name. */
    public final void addChildFragment(Fragment child) {
        // commit runs later, so getCurrentFragment does not see the new child right after this
        // call.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_main_container, child, child.getClass().getName())
                .commit();
    }

    public int getMenuResId() {
        return 0;
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    public boolean isTicketFlow() {
        return false;
    }

    public boolean isFullscreen() {
        return false;
    }

    /** Told when the screen becomes visible to the user or stops being so. */
    public void onUserVisibleChanged(boolean visible) {
    }

    /** Its tab host shows it again (a screen over it went). */
    @Override
    public void show() {
        onUserVisibleChanged(true);
    }

    /** Its tab host covers it with another screen. */
    @Override
    public void hide() {
        onUserVisibleChanged(false);
    }
}
