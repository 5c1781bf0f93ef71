/*
 * Opens the URL carried by a push notification in a web fragment, first clearing the "incoming
 * notification" state. onCreate clears the flag on the live menu, if one is attached, and in a new
 * EmtgRepository, and also clears the stored push ID. On a fresh start, and again for each
 * onNewIntent, handleIntentUrl reads "intent_extra_url". A URL that PurchaseFragment.handleUri
 * accepts closes this screen. Any other URL is shown in a BaseWebFragment added to R.id.webview.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;

import app.menu.MenuFragment;

import app.ui.callbacks.BaseTouchActivity;

import app.common.ApiCommonParams;

import app.webview.BaseWebFragment;
import app.webview.PurchaseFragment;

public class ShowPushNotificationActivity extends BaseTouchActivity {
    /**
     * Holds the URL read from the most recent intent. handleIntentUrl sets it, and it stays null
     * until the first call.
     */
    public String url = null;
    public final FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * The only builder shown for this screen. Callers must use the same extra key that
     * handleIntentUrl reads.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, ShowPushNotificationActivity.class);
        // NEW_TASK allows a start from a non-activity context. CLEAR_TOP removes activities above
        // an existing instance of this screen in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_extra_url", url);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch(IllegalStateException e) {}
        setContentView( R.layout.activity_web_fragment_container );
        EMTGApplication app = (EMTGApplication) this.getApplicationContext();
        // Clears the incoming-notification mark on the live menu, if there is one
        if (app.menuCallback != null) {
            MenuFragment menuFragment = app.menuCallback.getMenuFragment();
            menuFragment.footerBinding.notificationIcon.setSelected(false);
            menuFragment.repository.savePushNotificationIncoming(false);
        }
        EmtgRepository repository = new EmtgRepository(this.getApplicationContext());
        // The flag is also cleared through a fresh repository, so it is reset even when no menu is
        // attached.
        repository.savePushNotificationIncoming(false);
        EmtgRepository.clearPushNotificationID(this.getApplicationContext());

        // A restored activity gets its web fragment back from the fragment manager.
        if (savedInstanceState != null) return;
        handleIntentUrl();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntentUrl reads getIntent(). Without setIntent it would reopen the previous URL
        // instead of the new one.
        setIntent(intent);
        // Each call adds a fragment on top of any already in R.id.webview rather than replacing
        // it.
        handleIntentUrl();
    }

    public final void handleIntentUrl() {
        url = this.getIntent().getStringExtra("intent_extra_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // When the purchase handler claims the URI, this screen closes without creating any web
        // view.
        if (PurchaseFragment.handleUri(this, ApiCommonParams.instance.settings, uri, 0)) {
            this.finish();
            return;
        } else {
            String url = this.url;
            // Only a URL exactly equal to "#" matches. It becomes "" and returns, so a bare "#"
            // link opens nothing, while "#top" or "a#b" go on unchanged.
            if (url.equals("#")) {
                url = url.replace("#", "");
                if (url.isEmpty()) return;
            }
            BaseWebFragment newFragment = BaseWebFragment.newInstance(url, null);
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            // Only the enter and exit animations are set. Pop animations are 0 because this
            // transaction is not added to the back stack.
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, 0, 0 );
            transaction.add(R.id.webview, newFragment);
            transaction.commit();
        }
    }

}
