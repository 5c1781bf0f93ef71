package app.menu;

import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.view.ContextThemeWrapper;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

public class SettingsFragment extends androidx.preference.b_2 {
    /**
     * The preference XML is inflated into the current screen and then made the displayed screen.
     * This must run after super.onCreate, or the null manager check throws.
     */
    @Override
    public final void n() {
        f0.h_2 manager = this.a;
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // 設定XMLを読み込み、現在のスクリーンに追加する
        ContextThemeWrapper context = this.e;
        PreferenceScreen currentScreen = manager.g;
        // The flag stays true through inflation and the editor's apply(), and is cleared only
        // afterward.
        manager.e = true;
        f0.g_2 preferenceInflater = new f0.g_2(context, manager);
        XmlResourceParser xml = context.getResources().getXml(2132279299);
        PreferenceGroup group;
        // The parser is closed even if inflation throws.
        try {
            group = preferenceInflater.c(xml, currentScreen);
        } finally {
            xml.close();
        }
        PreferenceScreen screen = (PreferenceScreen) group;
        screen.o(manager);
        SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }
        manager.e = false;
        // 読み込んだスクリーンを表示対象として設定する
        f0.h_2 manager2 = this.a;
        PreferenceGroup previous = manager2.g;
        // Setting the same screen again does nothing. A replaced screen gets s() called on it
        // before the swap.
        if (screen != previous) {
            if (previous != null) {
                previous.s();
            }
            manager2.g = screen;
            this.c = true;
            if (this.d) {
                Handler handler = this.h;
                // Message 1 is posted only if none is already queued, so repeated calls collapse
                // into one.
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }
    }
}
