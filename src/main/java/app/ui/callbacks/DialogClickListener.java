/*
 * Dialog button handler chosen by kind. Kind 0 casts the owner to MainActivity and opens the store
 * listing. Any other kind posts a TouchStateEvent with state 1 and then forwards the click to the
 * owner as a DialogInterface.OnClickListener.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import jp.co.jalmevel.emtgapp.activities.MainActivity;

import app.event.RxBus;
import app.event.TouchStateEvent;
import timber.log.Timber;

/**
 * 種別0はPlayストアへ移動し、それ以外はタッチ状態イベントを通知してから元のリスナーを呼び出すクリックリスナーです。
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final int kind;
	public final Object owner;

	public DialogClickListener(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		switch (kind) {
			case 0: {
				MainActivity self = (MainActivity) owner;
				Timber.d("go to play store");
				self.openPlayStoreListing();
				break;
			}
			default: {
				// State 1 makes ResultConsumer kind 0 block touches for 200 ms in any started
				// BaseTouchActivity. Posting before forwarding puts the block in place before the
				// wrapped listener runs. A null owner skips the forwarding.
				RxBus.instance.post(new TouchStateEvent(1));
				DialogInterface.OnClickListener cb = (DialogInterface.OnClickListener) owner;
				if (cb != null) {
					cb.onClick(d, which);
				}
				break;
			}
		}
	}

}
