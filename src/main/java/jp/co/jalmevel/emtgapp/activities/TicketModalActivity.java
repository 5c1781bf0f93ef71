/*
 * Modal screen that shows one web page, given by the "intent_extra_url" extra, in a
 * SimpleWebFragment under the argument key "initial_url_string". The fragment is created only on a
 * fresh start, because a recreated activity gets it back from the fragment manager. The back key
 * closes the whole modal at once.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.databinding.layouts.ActivityTicketModalBinding;

import jp.co.jalmevel.emtgapp.R;

import app.ui.callbacks.BaseTouchActivity;

import app.webview.SimpleWebFragment;

public class TicketModalActivity extends BaseTouchActivity {
    public static final int NO_ANIM = 0;
    public final FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of back is consumed here. The press still goes to super, but closing
        // happens on release, so back never walks through any fragment state first.
        if( event.getKeyCode() == KeyEvent.KEYCODE_BACK ){
            if( event.getAction() == KeyEvent.ACTION_UP ){
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent( event );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch(IllegalStateException e) {}
        final ActivityTicketModalBinding binding = DataBindingUtil.setContentView( this, R.layout.activity_ticket_modal );
        Intent intent = getIntent();
        // The extra is read before the restore check, but it is used only on a fresh start. A null
        // extra is passed on as a null argument.
        String url = intent.getStringExtra("intent_extra_url");
        // A restored activity gets its web fragment back from the fragment manager.
        if (savedInstanceState != null) return;

        Fragment webFragment = new SimpleWebFragment();
        Bundle args = new Bundle();
        args.putString("initial_url_string", url);
        webFragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The page slides up on entry and down on removal. No pop animations are set, and the
        // transaction is not added to the back stack.
        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, 0, 0 );
        transaction.add(R.id.webview, webFragment);
        transaction.commit();
    }
}
