/*
 * kotlinx.serialization models for the page bridge. params defaults to an empty list, so a call
 * without "params" still decodes, and JsCallbackAny allows null entries. CommonParam's fields are
 * all optional and keep their snake_case JSON names. SendToJs pairs a success flag with a data
 * string.
 */
package jp.soltara.tixpluslib

import kotlinx.serialization.Serializable

/** A page's call through postJsMessage: {"callbackId":1,"callable":{"action":"...","params":["..."]}}. */
@Serializable
data class JsCallback(val callbackId: Int, val callable: Callable) {
    @Serializable
    data class Callable(val action: String, val params: List<String> = emptyList())
}

/** The same call with typed parameters. */
@Serializable
data class JsCallbackAny<T>(val callbackId: Int, val callable: Callable<T>) {
    @Serializable
    data class Callable<T>(val action: String, val params: List<T?> = emptyList())
}

/** The parameter of a page's request_list_load: which order changed and how. */
@Serializable
data class CommonParam(val order_no: String? = null, val status: String? = null, val message: String? = null)

/** The answer handed back to the page's callback. */
@Serializable
data class SendToJs(val status: Boolean, val data: String)
