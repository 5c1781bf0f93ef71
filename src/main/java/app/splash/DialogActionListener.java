/*
 * Handles a button press on a dialog shown by the splash screen, choosing the outcome by
 * actionType: codes 0 and 1 close the hosting activity, 2 opens the app's store page, and any
 * other value reruns the splash fragment's force-update check.
 */
package app.splash;

import android.content.DialogInterface;

import timber.log.Timber;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final SplashFragment fragment;

    public DialogActionListener(SplashFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SplashFragment splashFragment = this.fragment;
        switch (actionType) {
            case 0:
                splashFragment.getActivity().finish();
                break;
            case 1:
                splashFragment.getActivity().finish();
                break;
            case 2:
                Timber.d("go to play store");
                splashFragment.openPlayStore();
                break;
            default:
                Timber.d("update cancel");
                splashFragment.checkForceUpdate();
                break;
        }
    }
}
