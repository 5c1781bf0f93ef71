/*
 * Completion callback for a token request. On success it registers the returned token through
 * FcmTokenRegistrar, using the application context and the data acquirer taken from the
 * application object. A failed task is ignored.
 */
package app.ui.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

import jp.co.jalmevel.emtgapp.fcm.FcmTokenRegistrar;

/**
 * Firebase Cloud Messaging のデバイストークン取得完了時にトークンを登録するリスナーです。
 */
public final class FcmTokenListener implements CustomBottomNavigationViewBar.TabSelectedListener, OnCompleteListener {
	public final MainActivity activity;

	public FcmTokenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Task task) {
		MainActivity self = this.activity;
		if (task.isSuccessful()) {
			// The result is read only after isSuccessful, because getResult throws on a failed
			// task. The cast on the next line requires the app's own Application subclass.
			String token = (String) task.getResult();
			new FcmTokenRegistrar();
			FcmTokenRegistrar.register(self.getApplicationContext(), ((EMTGApplication) self.getApplication()).getDataAcquirer(), token);
		}
	}
}
