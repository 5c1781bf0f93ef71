/*
 * Runs the login check on the Default dispatcher and returns its result unchanged, including null
 * for an unrecognised reply.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.loginCheckCoroutine(id: Int): ApiResult? {
    return withContext(Dispatchers.Default) {
        loginCheckApiCall(id = id)
    }
}
