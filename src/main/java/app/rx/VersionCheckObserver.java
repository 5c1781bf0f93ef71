package app.rx;

import androidx.appcompat.app.AlertController;

import io.reactivex.functions.Consumer;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

import app.log.Logger;
import app.result.VersionCheckResult;
import app.ui.callbacks.DialogButtonListener;
import app.ui.callbacks.DialogClickListener;
import app.ui.dialog.ForceUpdateListener;
import app.util.AlertDialogFactory;

/**
 * Consumer for the version check. Type 0 handles a VersionResponse. Any other type receives a
 * Throwable and only logs it.
 */
public final class VersionCheckObserver implements Consumer<Object> {

    // Selects which callback this instance handles.
    public final int type;
    public final VersionChecker versionChecker;

    public VersionCheckObserver(VersionChecker versionChecker, int type) {
        this.type = type;
        this.versionChecker = versionChecker;
    }

    @Override
    public void accept(Object value) {
        VersionChecker checker = this.versionChecker;
        switch (type) {
            case 0: {
                VersionResponse response = (VersionResponse) value;
                response.toString();
                VersionCheckResult result = VersionCheckResult.from(response);
                // With no activity attached, the result is built and then dropped, and no dialog
                // is shown.
                MainActivity activity = checker.mainActivity;
                if (activity != null) {
                    // The flags are tested in order: force update, new version, restricted,
                    // latest. Only the first true flag acts, so a response that is both forced and
                    // new shows only the forced dialog.
                    if (result.forceUpdate) {
                        Object[] os = new Object[0];
                        Logger.instance.debug("needs force update", os);
                        ForceUpdateListener listener = new ForceUpdateListener(activity, 1);
                        AlertDialogFactory.Builder builder = new AlertDialogFactory.Builder(activity);
                        AlertController.AlertParams params = builder.params;
                        params.f = params.a.getText(2132017325);
                        params.k = false;
                        builder.setPositiveButton(2132017652, listener);
                        builder.create().show();
                    } else if (result.newVersion) {
                        Object[] os = new Object[0];
                        Logger.instance.debug("notice new version", os);
                        DialogButtonListener positiveListener = new DialogButtonListener(activity, 0);
                        DialogClickListener negativeListener = new DialogClickListener(0);
                        AlertDialogFactory.Builder builder = new AlertDialogFactory.Builder(activity);
                        AlertController.AlertParams params = builder.params;
                        params.f = params.a.getText(2132017326);
                        params.k = false;
                        builder.setPositiveButton(2132017652, positiveListener);
                        builder.setNegativeButton(2132017263, negativeListener);
                        builder.create().show();
                    } else if (result.restricted) {
                        activity.onVersionChecked(true);
                    } else {
                        // A pending launch runs only when the flag is set and the launch object is
                        // present. It runs before onVersionChecked(false) is reported.
                        if (activity.hasPendingLaunch && activity.pendingLaunch != null) {
                            activity.handlePendingLaunch();
                        }
                        activity.onVersionChecked(false);
                        Object[] os = new Object[0];
                        Logger.instance.debug("this app is latest", os);
                    }
                }
                return;
            }
            // Error path of the add-point request. It logs and leaves the UI untouched.
            default: {
                Object[] os = new Object[1];
                Throwable throwable = (Throwable) value;
                os[0] = "addPoint onError,, err=" + throwable.toString();
                Logger.instance.error("c", os);
                return;
            }
        }
    }
}
