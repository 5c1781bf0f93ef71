/*
 * Handles a tap on the menu's notice footer. It clears the unread highlight, saves the unread flag
 * as false, clears the stored push notification id, then opens the notice page through the
 * fragment.
 */
package app.menu;

import android.view.View;

import jp.co.jalmevel.emtgapp.model.EmtgRepository;

public final class NoticeClickListener implements View.OnClickListener {

    public NoticeClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    public final MenuFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.footerBinding.hostView.setSelected(false);
        fragment.repository.savePushNotificationIncoming(false);
        EmtgRepository.clearPushNotificationID(fragment.getContext().getApplicationContext());
        fragment.handleUrl("https://fanclub.example/notice", null);
    }

}
