package app.menu;

import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;

import jp.co.jalmevel.emtgapp.R;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * The preference XML is inflated into the current screen and then made the displayed screen.
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // 設定XMLを読み込み、現在のスクリーンに追加する
        setPreferencesFromResource(R.xml.settings_preferences, rootKey);
    }

    /** The screen covers the menu it is opened over. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.home_background);
    }
}
