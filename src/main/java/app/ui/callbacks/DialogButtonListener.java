/*
 * Dialog button handler chosen by kind. Kind 0 logs the declined update, and any other kind
 * cancels the dialog, which also fires the dialog's cancel listener.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import timber.log.Timber;

/**
 * 種別0はアップデートのキャンセルをログに出力し、それ以外はダイアログをキャンセルするクリックリスナーです。
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

	public final int kind;

	public DialogButtonListener(int kind) {
		this.kind = kind;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		switch (kind) {
			case 0: {
				Timber.d("update cancel");
				break;
			}
			default: {
				d.cancel();
				break;
			}
		}
	}
}
