/*
 * Logs in with the given credentials and token, sending the common request fields plus the fixed
 * string "pia", then converts the typed reply into an ApiResult; error replies go through
 * getErrorCodeResult, and any other reply type gives null.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.PiaCloakLoginError
import jp.soltara.tixpluslib.api.dataclass.PiaCloakLoginSuccess

internal suspend fun TicketCommonRepository.piaCloakLoginApiCall(
    id: Int,
    loginId: String,
    password: String,
    token: String
): ApiResult? {
    val result = piaCloakLogin.getPiaCloakLoginApiResponse(
        ApiCommonRequest(
            id,
            uuid,
            oemUserId,
            deviceToken,
            aid,
            uid,
            languageCode
        ),
        loginId,
        password,
        token,
        "pia"
    )

    return when(result) {
        is PiaCloakLoginSuccess -> {
            // The safe call covers a null response body, so a missing body is treated the same as
            // a missing URL.
            val refreshUrl = result.response?.refreshUrl
            // A null or empty URL yields ApiSuccess(null); otherwise the URL is wrapped as a
            // one-element list, so "x" becomes listOf("x").
            if(refreshUrl.isNullOrEmpty())
                ApiSuccess(null)
            else
                ApiSuccess(listOf(refreshUrl))

        }
        is PiaCloakLoginError -> {
            getErrorCodeResult(result.response)
        }
        else -> null
    }
}
