/*
 * Handles the buttons of the splash screen's retry and permission dialogs, dispatching on the code
 * fixed at construction rather than on the button pressed: 0 retries the menu fetch, 1 closes the
 * activity, and any other value opens the store page.
 */
package app.splash;

import android.content.DialogInterface;

import timber.log.Timber;

public final class RetryDialogListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final SplashFragment fragment;

    public RetryDialogListener(SplashFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SplashFragment splashFragment = this.fragment;
        switch (actionType) {
            case 0:
                Timber.d("Retry fetch menu info");
                // Setting this flag makes onMenuLoaded call checkForceUpdate again once the
                // re-requested menu result arrives.
                splashFragment.forceUpdatePending = true;
                splashFragment.menuInfoPresenter.requestMenu();
                break;
            case 1:
                splashFragment.getActivity().finish();
                break;
            default:
                Timber.d("go to play store");
                splashFragment.openPlayStore();
                break;
        }
    }
}
