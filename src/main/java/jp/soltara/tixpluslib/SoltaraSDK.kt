/*
 * Holds the library's application context and exposes SoltaraHelper's logout LiveData under its
 * own name.
 */
package jp.soltara.tixpluslib

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.Event

/** The library's process-wide state. */
object SoltaraSDK {
    /** The same LiveData as SoltaraHelper.onLogout. */
    val onLogout: MutableLiveData<Event<ApiResult>> get() = SoltaraHelper.onLogout

    /**
     * Backs the context setter. The getter asks ActivityThread.currentApplication by reflection
     * first and falls back to this field only when that gives null. If both are null, !! throws
     * NullPointerException.
     */
    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null

    /** The application context, for the parts built without one (repositories, the encoder). */
    @JvmStatic
    var context: Context
        get() = (Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?)
            ?: appContext!!
        set(value) {
            // Only applicationContext is kept, so an activity passed in is not held.
            appContext = value.applicationContext
        }
}
