/*
 * Each class calls one ticket SDK endpoint: it builds form parameters, mostly from
 * ApiCommonRequest.toParams, posts them through TixApiClient and turns the JSON answer into a
 * typed result. When the client returns null, the call returns null, false or throws, and never
 * builds an error result; an answer that isOk rejects becomes an error built from ErrorResp.
 */
package jp.soltara.tixpluslib.api.service

import jp.soltara.tixpluslib.api.TixApiClient
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ErrorResp
import jp.soltara.tixpluslib.api.dataclass.LoginCheckError
import jp.soltara.tixpluslib.api.dataclass.LoginCheckResponse
import jp.soltara.tixpluslib.api.dataclass.LoginCheckSuccess
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsExtra
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponse
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponseError
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponseSuccess
import jp.soltara.tixpluslib.api.dataclass.PiaCloakLoginError
import jp.soltara.tixpluslib.api.dataclass.PiaCloakLoginResp
import jp.soltara.tixpluslib.api.dataclass.PiaCloakLoginResponse
import jp.soltara.tixpluslib.api.dataclass.PiaCloakLoginSuccess
import org.json.JSONObject

/** Whether the login session is still valid. */
class LoginCheckApi {
    fun getLoginCheckResponse(request: ApiCommonRequest): LoginCheckResponse? {
        // Null means there was no answer at all, unlike LoginCheckError, where the server answered
        // with an error.
        val json = TixApiClient.post("/api/login_check", request.toParams()) ?: return null
        return if (TixApiClient.isOk(json)) LoginCheckSuccess else LoginCheckError(ErrorResp.from(json))
    }
}

/** Opens received tickets for display; the answer may ask for the user's agreement first. */
class OpenTicketsApi {
    fun getOpenTicketsResponse(request: ApiCommonRequest, ticketIds: List<String>, appVersion: Int): OpenTicketsResponse? {
        val params = request.toParams()
        // The ids go as one comma-joined value: ["12", "34"] becomes "12,34".
        params["ticket_ids"] = ticketIds.joinToString(",")
        params["app_version"] = appVersion.toString()
        val json = TixApiClient.post("/api/open_tickets", params) ?: return null
        // extra is read before the status check so that success and error both carry it; available
        // is null only when its key is absent.
        val extra = json.optJSONObject("extra")?.let { e ->
            OpenTicketsExtra(
                if (e.has("available")) e.optInt("available") else null,
                e.optJSONArray("no_auth_list")?.let { list -> (0 until list.length()).map { list.optString(it) } }
            )
        }
        return if (TixApiClient.isOk(json)) OpenTicketsResponseSuccess(extra) else OpenTicketsResponseError(ErrorResp.from(json), extra)
    }
}

/** Logs the user in to the partner ticket vendor with the code its login redirect carried. */
class PiaCloakLoginApi {
    fun getPiaCloakLoginApiResponse(
        request: ApiCommonRequest, loginId: String, password: String, token: String, type: String
    ): PiaCloakLoginResponse? {
        val params = request.toParams()
        params["login_id"] = loginId
        params["password"] = password
        params["token"] = token
        params["type"] = type
        val json = TixApiClient.post("/api/pia_cloak_login", params) ?: return null
        return if (TixApiClient.isOk(json)) {
            // An empty or missing refresh_url still counts as success, with refreshUrl null.
            PiaCloakLoginSuccess(PiaCloakLoginResp(json.optString("refresh_url").ifEmpty { null }))
        } else {
            PiaCloakLoginError(ErrorResp.from(json))
        }
    }
}

/** Whether the member may see the live my page now (true) or the cached local menu (false). */
class CheckEntTimeApi {
    fun getCheckEntTimeResponse(
        projectCode: String, time: Long, checkId: String, userId: String, defineKey: String?, force: Boolean, extra: String?
    ): Boolean {
        // Built without the common request fields; a null defineKey is sent as an empty string,
        // and force as "true" or "false".
        val params = linkedMapOf(
            "project_code" to projectCode, "time" to time.toString(), "check_id" to checkId, "user_id" to userId,
            "define_key" to (defineKey ?: ""), "force" to force.toString()
        )
        // Sent only when given, so the key is absent rather than empty.
        extra?.let { params["extra"] = it }
        // No answer throws instead of returning false, so callers can tell it apart from an answer
        // that denies the live page.
        val json = TixApiClient.post("/api/check_ent_time", params) ?: throw IllegalStateException("check_ent_time unreachable")
        // True needs an OK answer and a true result field; a missing result reads as false.
        return TixApiClient.isOk(json) && json.optBoolean("result")
    }
}

/** The user's tickets with their orders and performances. */
class TicketListApi {
    /**
     * Returns the raw answer, or null when there is none; checking its status is left to the
     * caller.
     */
    fun getTicketList(request: ApiCommonRequest): JSONObject? = TixApiClient.post("/api/ticket_list", request.toParams())
}

/** Uploads the entry stamps recorded offline. */
class StampLogApi {
    /**
     * Posts to the url given instead of a fixed path; false covers both no answer and a rejected
     * one.
     */
    fun postStampLogs(url: String, request: ApiCommonRequest, logs: String): Boolean {
        val params = request.toParams()
        params["stamp_logs"] = logs
        val json = TixApiClient.postUrl(url, params) ?: return false
        return TixApiClient.isOk(json)
    }
}
