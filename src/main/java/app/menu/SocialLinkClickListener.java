/*
 * Opens one of two external pages through the fragment's URL handling, chosen by the index given
 * at construction.
 */
package app.menu;

import android.view.View;

public final class SocialLinkClickListener implements View.OnClickListener {

    public SocialLinkClickListener(MenuFragment menuFragment, int linkIndex) {
        this.linkIndex = linkIndex;
        this.fragment = menuFragment;
    }

    public final MenuFragment fragment;

    public final int linkIndex;

    @Override
    public void onClick(View view) {
        // Only index 0 picks the first link; any other index, not just 1, opens the second.
        switch (linkIndex) {
            case 0:
                fragment.handleUrl("https://social.example/artist?lang=ja", null);
                break;
            default:
                fragment.handleUrl("http://blog.example/artist_blog/", null);
                break;
        }
    }

}
