/*
 * Models parsed API answers: each call's sealed result is a success with its payload or an error
 * wrapping ErrorResp, which reads the shared error fields from the answer JSON.
 */
package jp.soltara.tixpluslib.api.dataclass

import org.json.JSONObject

/** The error part of an API answer. */
data class ErrorResp(val err_code: Int?, val err_title: String?, val err_msg: String?, val transfer_url: String?) {
    companion object {
        /**
         * err_code is null only when its key is absent, and a present but non-numeric value reads
         * as 0; the text fields turn empty or missing values into null.
         */
        fun from(json: JSONObject): ErrorResp = ErrorResp(
            if (json.has("err_code")) json.optInt("err_code") else null,
            json.optString("err_title").ifEmpty { null },
            json.optString("err_msg").ifEmpty { null },
            json.optString("transfer_url").ifEmpty { null }
        )
    }
}

sealed class LoginCheckResponse
object LoginCheckSuccess : LoginCheckResponse()
data class LoginCheckError(val response: ErrorResp?) : LoginCheckResponse()

/** available 1: the tickets may be opened; noAuthList: those that still need the user's agreement. */
data class OpenTicketsExtra(val available: Int?, val noAuthList: List<String>?)

sealed class OpenTicketsResponse
data class OpenTicketsResponseSuccess(val extra: OpenTicketsExtra?) : OpenTicketsResponse()
/**
 * extra is kept on errors too, so a caller can still read noAuthList when the call fails.
 */
data class OpenTicketsResponseError(val response: ErrorResp?, val extra: OpenTicketsExtra?) : OpenTicketsResponse()

data class PiaCloakLoginResp(val refreshUrl: String?)

sealed class PiaCloakLoginResponse
data class PiaCloakLoginSuccess(val response: PiaCloakLoginResp?) : PiaCloakLoginResponse()
data class PiaCloakLoginError(val response: ErrorResp?) : PiaCloakLoginResponse()
