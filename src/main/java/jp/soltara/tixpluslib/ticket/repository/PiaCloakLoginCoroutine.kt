/*
 * Runs the credential login call on the Default dispatcher, passing every argument through by name
 * and returning the call's result, or null, unchanged.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.piaCloakLoginCoroutine(
    id: Int,
    loginId: String,
    password: String,
    token: String
): ApiResult? {
    return withContext(Dispatchers.Default) {
        piaCloakLoginApiCall(
            id = id,
            loginId = loginId,
            password = password,
            token = token
        )
    }
}
