/*
 * Sends an open-tickets request for the given ticket IDs on the IO dispatcher and maps the reply
 * to an ApiResult. The request is built from userId plus identifiers held by
 * TicketListLoadRepository, and the runtime type of the response picks the branch.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ApiOtherStatus
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponseError
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponseSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TicketListLoadRepository.openTickets(
        userId: Int?,
        ticketIds: List<String>,
        appVersion: Int
    ): ApiResult {
        // Starts as commonErrorResult, so a response of neither the error nor the success type is
        // returned as that error.
        var result: ApiResult = commonErrorResult
        withContext(Dispatchers.IO) {
            // userId must be non-null here, or NullPointerException is thrown before any request
            // is sent.
            val request = ApiCommonRequest(
                userId!!,
                uuid,
                oemUserId,
                deviceToken,
                aid,
                uid,
                languageCode
            )
            val ticketResult =
                openTickets.getOpenTicketsResponse(
                    request,
                    ticketIds,
                    appVersion
                )
            if (ticketResult is OpenTicketsResponseError) {
                // A logout error code returns the response's code-specific result; any other error
                // goes on to the availability check.
                result = if (isLogout(ticketResult.response?.err_code)) {
                    ticketResult.response.getErrorCodeResult()
                } else {
                    // logout以外のエラー
                    ticketResult.extra?.available?.let {
                        // An available value of 0 gives "reject"; any other value, or a missing
                        // extra or available, gives commonErrorResult.
                        if (it == 0) {
                            ApiOtherStatus("reject")
                        } else {
                            commonErrorResult
                        }
                    } ?: commonErrorResult
                }
            } else if (ticketResult is OpenTicketsResponseSuccess) {
                // 成功時
                result = if ((ticketResult.extra?.available == 1) && !ticketResult.extra?.noAuthList.isNullOrEmpty()) {
                    // Gives "agree" only when available is 1 and noAuthList has entries; for
                    // example, available 1 with an empty list returns ApiSuccess(null).
                    ApiOtherStatus("agree")
                } else {
                    ApiSuccess(null)
                }
            }
        }
        return result
    }
