/*
 * One shared instance tracks at most one shown alert and replaces it each time a new one is shown.
 */
package app.common;

import android.app.AlertDialog;

/** Keeps the alert the screens show last, so a screen that goes away can take it down. */
public final class AlertDialogFactory {
    public static final AlertDialogFactory instance = new AlertDialogFactory();

    private AlertDialog dialog;

    public final AlertDialog show(AlertDialog.Builder builder) {
        // The previous alert goes first, so only the newest one is tracked.
        dismiss();
        dialog = builder.show();
        return dialog;
    }

    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even if the alert was not showing, so a repeated dismiss does nothing.
        dialog = null;
    }
}
