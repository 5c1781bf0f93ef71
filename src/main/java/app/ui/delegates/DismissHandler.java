/*
 * Click handler for a close button. target must be a Fragment, kind selects the action, and kinds
 * other than 4 to 6 do nothing.
 */
package app.ui.delegates;

import android.view.View;

import androidx.fragment.app.Fragment;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.activities.MainTab;

/**
 * Close button of a screen; kind picks the screen: 4 = the menu (back to the HOME tab),
 * 5 = the QR scanner, 6 = a modal web page (both leave like the Back key).
 */
public final class DismissHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DismissHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = (Fragment) target;
        switch (kind) {
            case 4:
                ((MainActivity) fragment.getActivity()).switchTab(MainTab.HOME, false);
                break;
            case 5:
            case 6:
                // Kinds 5 and 6 share this path, so both leave the same way the Back key would.
                fragment.getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
}
