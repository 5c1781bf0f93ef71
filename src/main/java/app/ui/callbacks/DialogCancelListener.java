/*
 * Cancel listener that does nothing, so a dialog given it reacts to cancellation exactly as it
 * would with no listener.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

/**
 * ダイアログのキャンセル時のリスナーです。
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public final void onCancel(DialogInterface d) {
		// Cancelling does nothing here.
	}
}
