/*
 * Builds, once and on first use, a context whose configuration carries the stored language, and
 * reads strings from it.
 */
package jp.soltara.tixpluslib

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Library strings in the language the login stored (emtg_key_lang_code), else the device's. */
class LocaleUtil(private val context: Context) {
    /**
     * Lazy, so preferences are read at the first lookup; a language stored later is not seen by
     * this instance. A null or empty code keeps the given context unchanged.
     */
    private val localized: Context by lazy {
        val lang = context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
            .getString("emtg_key_lang_code", null)
        if (lang.isNullOrEmpty()) {
            context
        } else {
            val config = Configuration(context.resources.configuration)
            config.setLocale(Locale(lang))
            context.createConfigurationContext(config)
        }
    }

    fun getLocaleString(resId: Int, vararg args: Any?): String =
        if (args.isEmpty()) localized.getString(resId) else localized.getString(resId, *args)
}
