/*
 * Base view model for the ticket screens. It checks the stored session against the server, and on
 * logout it removes the stored keys and empties the local database. Both calls block the calling
 * thread until they finish.
 */
package jp.soltara.tixpluslib.ticket

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.database.TixPlusDatabase
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin
import jp.soltara.tixpluslib.ticket.repository.TicketCommonRepository
import jp.soltara.tixpluslib.ticket.repository.loginCheckCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** The session checks every ticket screen makes. */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    /** The logout dialog's tag. */
    val logout: String = LOGOUT

    init {
        // Sets the process-wide context that the preference reads in the helper and repositories
        // use, even before openWebView has run.
        SoltaraSDK.context = application
    }

    /** Asks the server whether the stored session still holds; null when no one is logged in or unreachable. */
    fun checkLogin(): ApiResult? {
        val repository = TicketCommonRepository()
        val id = repository.userId ?: return null
        // runBlocking keeps the calling thread waiting until the server answers.
        return runBlocking { repository.loginCheckCoroutine(id) }
    }

    /** Ends the session: the stored keys and tickets go, so the ticket tab shows the login again. */
    fun execLogout(errCode: Int?) {
        // apply() writes in the background; the ticket-list flag is stored as the string "false",
        // not as a boolean.
        getApplication<Application>().getSharedPreferences(SoltaraHelperPlugin.EMTG_PREFERENCES, Context.MODE_PRIVATE).edit()
            .remove(SoltaraHelperPlugin.EMTG_KEY_USER_ID)
            .remove(SoltaraHelperPlugin.EMTG_LOGIN_SESSION_ID)
            .remove(SoltaraHelperPlugin.EMTG_OEM_USER_ID)
            .putString(SoltaraHelperPlugin.IS_SHOW_TICKET_LIST, "false")
            .apply()
        // Room does not allow clearAllTables on the main thread, so it runs on IO; runBlocking
        // waits, so the tables are empty when the call returns.
        runBlocking { withContext(Dispatchers.IO) { TixPlusDatabase.getInstance(getApplication()).clearAllTables() } }
    }

    companion object {
        const val LOGOUT = "logout"
    }
}
