/*
 * Sends a login check built from the given id and the repository's stored device, user and
 * language fields, then maps the typed reply onto the shared ApiResult type.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.LoginCheckError
import jp.soltara.tixpluslib.api.dataclass.LoginCheckSuccess

internal suspend fun TicketCommonRepository.loginCheckApiCall(id: Int): ApiResult? {
    val result = loginCheck.getLoginCheckResponse(
        ApiCommonRequest(
            id,
            uuid,
            oemUserId,
            deviceToken,
            aid,
            uid,
            languageCode
        )
    )

    // Success carries no payload, an error reply is translated by getErrorCodeResult, and any
    // other reply type yields null.
    return when(result) {
        is LoginCheckSuccess -> {
            ApiSuccess(null)
        }
        is LoginCheckError -> {
            getErrorCodeResult(result.response)
        }
        else -> null
    }
}
