/*
 * Sends a push token to the API at most once per distinct value. Empty tokens and the token
 * already stored are dropped. Otherwise the token is stored first and then posted on the IO
 * scheduler.
 */
package jp.co.jalmevel.emtgapp.fcm;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;

import app.ui.callbacks.ApiResponseConsumer;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;
import timber.log.Timber;

/**
 * Registers the device's push token with the API (common/v1/push/regist). The token is kept once
 * sent, so the same token is not sent again; a failed registration forgets it, so the next token
 * callback tries again.
 */
public final class FcmTokenRegistrar {

    public static void register(Context context, EmtgDataAcquirer acquirer, String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        EmtgRepository repository = new EmtgRepository(context);
        if (token.equals(repository.loadFcmDeviceToken())) {
            return;
        }
        // Stored before the post, so a second callback with the same token during the request is
        // dropped.
        repository.storeFcmDeviceToken(token);
        acquirer.postRegistrationIdObservable(token)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Timber.d("push token registered"), new ApiResponseConsumer(repository, 1));
    }
}
