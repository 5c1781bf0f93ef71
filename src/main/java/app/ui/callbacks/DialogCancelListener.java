package app.ui.callbacks;

import android.content.DialogInterface;

import jp.co.jalmevel.emtgapp.activities.MainActivity;

/**
 * ダイアログのキャンセル時のリスナーです。
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public final void onCancel(DialogInterface d) {
		// Cancelling does nothing beyond reading this static field.
		String unused = MainActivity.pendingTicketUrl;
	}
}
