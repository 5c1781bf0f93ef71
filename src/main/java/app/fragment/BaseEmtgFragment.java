/*
 * Gives screen fragments a repository built when the fragment attaches, a set of permission-result
 * hooks and a one-button alert helper. Because onRequestPermissionsResult is final, subclasses
 * react to permission requests only by overriding the hooks. Request codes 1, 2, 5 and 6 report a
 * boolean to the primary, secondary, tertiary and quaternary hooks. Code 4 calls
 * onCameraPermissionGranted only when the permission is granted.
 */
package app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import jp.co.jalmevel.emtgapp.model.EmtgRepository;

public abstract class BaseEmtgFragment extends Fragment {
	
	public EmtgRepository repository;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
        // The repository is built from the context passed to onAttach, so it is null until the
        // fragment has been attached.
        repository = new EmtgRepository(context);
	}

	/** Called when a request for this screen has completed. */
	public void updateProgress() {
	}

	/**
	 * Defaults to false; no method in this class reads it, so only callers elsewhere decide what
	 * it gates.
	 */
	public boolean shouldSkipPermission() {
		return false;
	}

	public void onPrimaryPermissionResult(boolean succeeded) {
	}
	public void onSecondaryPermissionResult(boolean succeeded) {
	}
	public void onTertiaryPermissionResult(boolean succeeded) {
	}
	public void onQuaternaryPermissionResult(boolean succeeded) {
	}
	public void onCameraPermissionGranted() {
	}
	
	/*
	 * (非 Javadoc)
	 * @see androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, java.lang.String[], int[])
	 */
	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // For the single-permission codes, any result array whose length is not exactly one counts
        // as a denial, including the empty array the platform passes when a request is
        // interrupted.
        if (requestCode == 1) {
        	if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        		onPrimaryPermissionResult(true);
        	} else {
				onPrimaryPermissionResult(false);
        	}
        } else if (requestCode == 2) {
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				onSecondaryPermissionResult(true);
			} else {
				onSecondaryPermissionResult(false);
			}
		} else if (requestCode == 3) {
			if (grantResults.length == 2) {
				boolean tmpResultFlg = false;
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					tmpResultFlg = true;
				}
				if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
					tmpResultFlg = false;
				}

				if (tmpResultFlg) {
				}
			}
		} else if (requestCode == 4) {
			// Code 4 calls back only on a grant; a denial or an unexpected array length triggers
			// no hook at all.
			if (grantResults.length == 1) {
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					onCameraPermissionGranted();
				} else {
				}
			}
		} else if (requestCode == 5) {
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				onTertiaryPermissionResult(true);
			} else {
				onTertiaryPermissionResult(false);
			}
		} else if (requestCode == 6) {
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				onQuaternaryPermissionResult(true);
			} else {
				onQuaternaryPermissionResult(false);
			}
		} else if (requestCode == 7) {
			if (grantResults.length == 2) {
				boolean tmpResultFlg = false;
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					tmpResultFlg = true;
				}
				if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
					tmpResultFlg = false;
				}

				if (tmpResultFlg) {
				}
			}
		}
	}
	
	/**
	 * シンプルダイアログの表示を行う
	 * @param title     ダイアログタイトル
	 * @param msg       ダイアログメッセージ
	 * @param positive  肯定ボタンテキスト
	 * @param listener  ボタンのクリックリスナー
	 */
	public final void showAlertDialog (
			final int        title,
            final int        msg,
            final int        positive,
            final DialogInterface.OnClickListener listener) {

		// getContext returns null once the fragment is detached, and in that case the dialog is
		// skipped without any error.
		Context context = getContext();
		if (context != null) {
	        AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        builder.setTitle(title);
	        builder.setMessage(msg);
	        // A non-cancelable dialog cannot be dismissed with back or an outside tap, so the
	        // positive button and its listener are the only way out.
	        builder.setCancelable(false);
	        builder.setPositiveButton(positive, listener);
	        builder.create().show();
		}
	}
	
}
