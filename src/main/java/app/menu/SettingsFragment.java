package app.menu;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * The preference XML is inflated into the current screen and then made the displayed screen.
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // 設定XMLを読み込み、現在のスクリーンに追加する
        setPreferencesFromResource(2132279299, rootKey);
    }
}
