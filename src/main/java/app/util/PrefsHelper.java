/*
 * Reads string values from one private preferences file, each getter reopening it through
 * getPreferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences file, which the ticket library reads too ("EmtgPreferences"). */
public final class PrefsHelper {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE);
    }

    public static String getReCaptcha(Context context) {
        // Falls back to an empty string when the key was never written.
        return getPreferences(context).getString("reCaptcha", "");
    }

    public static String readAid(Context context) {
        return getPreferences(context).getString("APP-AID", "");
    }
}
