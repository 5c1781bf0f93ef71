/*
 * Receives a redirect URI, forwards it inside the app as a LocalBroadcastManager broadcast, and
 * closes itself at once. The URI string travels in EXTRA_REDIRECT_URI, and the action tells
 * receivers which flow it belongs to. Only receivers registered with LocalBroadcastManager in the
 * same process get the broadcast.
 */
package jp.soltara.tixpluslib.helper

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * OIDCログイン後のリダイレクトを処理するためのActivity
 */
class OIDCRedirectHandlerActivity : AppCompatActivity() {

    companion object {
        const val ACTION_REDIRECT_OIDC = "jp.soltara.tixpluslib.helper.ACTION_REDIRECT_OIDC"
        const val ACTION_REDIRECT_PIA_AUTH = "jp.soltara.tixpluslib.helper.ACTION_REDIRECT_PIA_AUTH"
        const val EXTRA_REDIRECT_URI = "jp.soltara.tixpluslib.helper.EXTRA_REDIRECT_URI"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { uri ->
            val uriString = uri.toString()
            // The "oauth2redirect" test runs first, so a URI containing both substrings is sent as
            // ACTION_REDIRECT_PIA_AUTH. A URI with neither substring, or an intent without data,
            // sends nothing, but the activity still finishes.
            if (uriString.contains("oauth2redirect")) {
                val broadcast = Intent(ACTION_REDIRECT_PIA_AUTH).apply {
                    putExtra(EXTRA_REDIRECT_URI, uri.toString())
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast)
            } else if (uriString.contains("oidc")) {
                val broadcast = Intent(ACTION_REDIRECT_OIDC).apply {
                    putExtra(EXTRA_REDIRECT_URI, uri.toString())
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast)
            }
        }

        // Passing zero animation resources makes the close run without a transition; API 34 and
        // later use the newer call.
        finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }
}
