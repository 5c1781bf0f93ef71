/*
 * Keeps a scheme request that cannot open yet in pendingScheme and carries it across recreation.
 * onSaveInstanceState writes it as a Serializable SavedScheme, with the scheme converted by
 * StringHelper.toValue. onCreate converts it back and rebuilds pendingScheme, and subclasses
 * decide when to act on it.
 */
package app.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.util.EnumOrdinals;
import app.util.StringHelper;

public abstract class SchemeFragment extends BaseFragmentWithToolbar {
    public PendingScheme pendingScheme;

    // 画面内でスキーマに基づく画面に遷移する
    public abstract void openScheme(int scheme, String url);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved form stores StringHelper.toValue(scheme). It is mapped back by searching
            // EnumOrdinals.values(4), and the first match wins.
            Object result = savedInstanceState.getSerializable("save_instance_pending_scheme_param");
            if (result instanceof SavedScheme) {
                SavedScheme savedScheme = (SavedScheme) result;
                // 保存値に一致する種別を探す（見つからなければ4）
                int scheme = 4;
                for (int value : EnumOrdinals.values(4)) {
                    if (StringHelper.toValue(value) == savedScheme.scheme) {
                        scheme = value;
                        break;
                    }
                }
                // The url comes back unchanged, and this replaces any pendingScheme already set.
                pendingScheme = new SchemeFragment.PendingScheme(
                        scheme,
                        savedScheme.url
                );
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a pending request nothing is written, so after a restore onCreate leaves
        // pendingScheme null.
        if (pendingScheme != null) {
            SavedScheme result = new SavedScheme();
            result.scheme = StringHelper.toValue(pendingScheme.scheme);
            result.url = pendingScheme.url;

            outState.putSerializable("save_instance_pending_scheme_param", result);
        }
    }

    public static final class PendingScheme {
        public final int scheme;
        public final String url;

        public PendingScheme(int scheme, String url) {
            this.scheme = scheme;
            this.url = url;
        }
    }

    /**
     * A mutable Serializable form of PendingScheme for the saved-state bundle.
     */
    public static final class SavedScheme implements Serializable {
        public int scheme;
        public String url;
    }
}
