/*
 * Handles a version response and the add-point error. Type 0 turns a VersionResponse into a
 * VersionCheckResult. When VersionChecker has an activity, it acts on the first flag that is set,
 * in the order forceUpdate, newVersion, restricted, and otherwise treats the app as current. Any
 * other type logs the error under tag "c"; VersionChecker wires type 1 as the error callback of
 * its add-point request.
 */
package app.rx;

import jp.co.jalmevel.emtgapp.R;
import androidx.appcompat.app.AlertDialog;

import io.reactivex.functions.Consumer;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

import timber.log.Timber;
import app.result.VersionCheckResult;
import app.ui.callbacks.DialogButtonListener;
import app.ui.callbacks.DialogClickListener;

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
                MainActivity activity = checker.activity;
                if (activity != null) {
                    // The checks are ordered, so a result with both forceUpdate and newVersion
                    // true shows only the forced-update dialog.
                    if (result.forceUpdate) {
                        Timber.d("needs force update");
                        DialogClickListener listener = new DialogClickListener(activity, 0);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.version_force_update_message);
                        // Not cancelable and given only an update button, so a back press or a tap
                        // outside does not dismiss it.
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.version_update_button, listener);
                        builder.create().show();
                    } else if (result.newVersion) {
                        Timber.d("notice new version");
                        DialogClickListener positiveListener = new DialogClickListener(activity, 0);
                        // The later button gets a DialogButtonListener, while the update button
                        // uses DialogClickListener type 0, as in the forced dialog.
                        DialogButtonListener negativeListener = new DialogButtonListener(0);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.version_new_version_message);
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.version_update_button, positiveListener);
                        builder.setNegativeButton(R.string.version_update_later, negativeListener);
                        builder.create().show();
                    } else if (result.restricted) {
                        // The restricted case sets the slide-bottom modal flag to true and shows
                        // no dialog.
                        activity.setSlideBottomModal(true);
                    } else {
                        // A stored pendingUrl is handled only once the activity is started, and
                        // before the modal flag is cleared.
                        if (activity.isStarted && activity.pendingUrl != null) {
                            activity.handlePendingUrl();
                        }
                        activity.setSlideBottomModal(false);
                        Timber.d("this app is latest");
                    }
                }
                return;
            }
            default: {
                Object[] os = new Object[1];
                Throwable throwable = (Throwable) value;
                os[0] = "addPoint onError,, err=" + throwable.toString();
                Timber.tag("c").e("%s", os);
                return;
            }
        }
    }
}
