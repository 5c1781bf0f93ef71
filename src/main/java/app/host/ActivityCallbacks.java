/*
 * Two calls through which a screen hands a fragment to its activity, either to add it or to
 * replace with it, each with a transition type.
 */
package app.host;

import androidx.fragment.app.Fragment;

import app.fragment.BaseFragmentWithToolbar.TransitionType;

/** The activity that stacks the app's screens. */
public interface ActivityCallbacks {
    void addFragment(Fragment f, TransitionType type);

    void replaceFragment(Fragment f, TransitionType type);
}
