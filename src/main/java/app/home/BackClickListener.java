/*
 * Forwards a click on the detail list's back icon to close() on the PhotoDetailFragment it was
 * built with.
 */
package app.home;

import android.view.View;

/**
 * BackButtonクリックイベントを処理するクラス
 */
public final class BackClickListener implements View.OnClickListener {
    public final PhotoDetailFragment fragment;

    public BackClickListener(PhotoDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.close();
    }
}
