/*
 * Gives the ticket repositories their shared ground: a private preference file, the store opened
 * on first use, and getters that read the login session afresh on every call. Requests are filled
 * from those getters, and failed responses go through getErrorCodeResult. It turns an ErrorResp
 * into a logout result, a maintenance error that is also posted to SoltaraHelper.onMaintenance, or
 * a common error with localized fallback texts.
 */
package jp.soltara.tixpluslib.ticket.repository

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import jp.soltara.tixpluslib.LocaleUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ErrorResp
import jp.soltara.tixpluslib.database.TixPlusDatabase
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin
import jp.soltara.tixpluslib.ticket.Event

/**
 * What every repository shares: the store, the session the requests carry (read from the
 * EmtgPreferences the login wrote) and the mapping of the API's error codes.
 */
open class BaseRepository {
    /**
     * Read when the repository is built, so SoltaraSDK.context must already be set before any
     * repository is created.
     */
    protected val context: Context = SoltaraSDK.context
    protected val preferences: SharedPreferences =
        context.getSharedPreferences(SoltaraHelperPlugin.EMTG_PREFERENCES, Context.MODE_PRIVATE)
    /**
     * Opened through TixPlusDatabase.getInstance on first use, not when the repository is built.
     */
    protected val database: TixPlusDatabase by lazy { TixPlusDatabase.getInstance(context) }
    val localeUtil = LocaleUtil(context)

    /**
     * Each getter reads its preference on every access, so a new login is seen without rebuilding
     * the repository.
     */
    val uuid: String get() = pref(SoltaraHelperPlugin.EMTG_LOGIN_SESSION_ID)
    val oemUserId: String get() = pref(SoltaraHelperPlugin.EMTG_OEM_USER_ID)
    val deviceToken: String get() = pref(SoltaraHelperPlugin.EMTG_DEVICE_TOKEN)
    val aid: String get() = pref(SoltaraHelperPlugin.EMTG_APP_AID)
    val uid: String get() = pref(SoltaraHelperPlugin.EMTG_APP_UID)
    val languageCode: String get() = pref(SoltaraHelperPlugin.EMTG_KEY_LANG_CODE)

    /** The logged-in user's id, or null when no one is logged in. */
    val userId: Int? get() = pref(SoltaraHelperPlugin.EMTG_KEY_USER_ID).toIntOrNull()

    /**
     * The getString default and orEmpty both turn a missing value into an empty string, so callers
     * never see null; userId's toIntOrNull then turns that empty string into null.
     */
    private fun pref(key: String): String = preferences.getString(key, "").orEmpty()

    /**
     * A new ApiCommonError with the localized default title and message is built on every read.
     */
    val commonErrorResult: ApiResult
        get() = ApiCommonError(localeUtil.getLocaleString(R.string.dialog_title_error), localeUtil.getLocaleString(R.string.dialog_message_common_error))

    /**
     * True only for a non-null code in LOGOUT_ERROR_CODES; for example 402 gives true, while 500
     * or null gives false.
     */
    fun isLogout(errCode: Int?): Boolean = errCode != null && errCode in LOGOUT_ERROR_CODES

    /** A logout code gives ApiLogoutError; maintenance is also told to the screens' observers. */
    fun getErrorCodeResult(resp: ErrorResp?): ApiResult {
        if (resp == null) return commonErrorResult
        // Logout is checked first, so a logout response never gets the fallback texts and never
        // reaches the maintenance observers.
        if (isLogout(resp.err_code)) return ApiLogoutError(resp.err_code, resp.err_msg, resp.transfer_url)
        // The server's title and message are used when present, and either one falls back to its
        // localized default on its own. The type is "maintenance" for 503 and "error" for every
        // other code.
        val error = ApiCommonError(
            resp.err_title ?: localeUtil.getLocaleString(R.string.dialog_title_error),
            resp.err_msg ?: localeUtil.getLocaleString(R.string.dialog_message_common_error),
            if (resp.err_code == MAINTENANCE_ERROR_CODE) "maintenance" else "error",
            resp.err_code
        )
        // postValue lets this run off the main thread; observers get the same error object that is
        // returned.
        if (resp.err_code == MAINTENANCE_ERROR_CODE) SoltaraHelper.onMaintenance.postValue(Event(error))
        return error
    }

    /**
     * The member and this extension would both compile to getErrorCodeResult(ErrorResp); the JVM
     * name keeps their signatures apart.
     */
    @JvmName("errorCodeResultOf")
    fun ErrorResp?.getErrorCodeResult(): ApiResult = getErrorCodeResult(this)

    /**
     * True when the active network reports internet capability or, failing that, when the older
     * activeNetworkInfo says it is connected. With no active network, both null-safe checks give
     * false.
     */
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        @Suppress("DEPRECATION")
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true || manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        /** Session expired (401) or ended on another device (402). */
        val LOGOUT_ERROR_CODES = setOf(401, 402)
        const val MAINTENANCE_ERROR_CODE = 503
    }
}
