/*
 * Blocking HTTP client: callers must run it off the main thread. post joins the stored host and a
 * path, and postUrl sends URL-encoded form fields. The body is read as one JSON object whether the
 * status was success or error, and isOk then checks the status field.
 */
package jp.soltara.tixpluslib.api

import android.content.Context
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Form POSTs to the ticket SDK API on the SDK host (emtg_KEY_SDK_HOST, which SoltaraHelper stores);
 * answers are JSON objects with "status" "ok" or "error" (err_code, err_title, err_msg, transfer_url).
 */
object TixApiClient {
    private const val TIMEOUT_MILLIS = 15000

    /**
     * Read on every call, so a changed host takes effect at once. A trailing slash is cut so paths
     * starting with '/' join cleanly: "h/" plus "/a" gives "h/a". An unset host leaves only the
     * path.
     */
    fun host(): String = SoltaraSDK.context
        .getSharedPreferences(SoltaraHelperPlugin.EMTG_PREFERENCES, Context.MODE_PRIVATE)
        .getString(SoltaraHelperPlugin.EMTG_KEY_SDK_HOST, "").orEmpty().trimEnd('/')

    /** POSTs to host + path; null when the server cannot be reached or answers no JSON. */
    fun post(path: String, params: Map<String, String>): JSONObject? = postUrl(host() + path, params)

    fun postUrl(url: String, params: Map<String, String>): JSONObject? {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            // Keys and values are UTF-8 URL-encoded, so a space becomes + and & becomes %26; an
            // empty map sends an empty body.
            val body = params.entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Status 400 and above read the error stream, so error answers with a JSON body are
            // still parsed.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            JSONObject(stream.bufferedReader().use { it.readText() })
        } catch (e: Exception) {
            // Every failure returns null: an unreachable host, a timeout, a missing error stream,
            // or a body that is not a JSON object.
            null
        } finally {
            // Runs on success and failure alike, releasing the connection.
            connection?.disconnect()
        }
    }

    /**
     * optString gives "" for a missing status, so only the exact text "ok" passes.
     */
    fun isOk(json: JSONObject): Boolean = json.optString("status") == "ok"
}
