/*
 * Three menu callbacks: a row was bound, a row was chosen, or a setting was chosen.
 */
package app.listener;

import android.view.View;

/** Events of the menu lists. */
public interface MenuListener {
    void onItemBound(int viewType, View view);

    void onItemSelected(int position, boolean secondary);

    void onSettingSelected(int settingId);
}
