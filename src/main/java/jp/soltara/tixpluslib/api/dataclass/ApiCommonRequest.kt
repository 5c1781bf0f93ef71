/*
 * Holds the fields every call shares and turns them into the form parameters each request starts
 * from.
 */
package jp.soltara.tixpluslib.api.dataclass

/** The fields every ticket SDK API request carries: the user, the login session and the device. */
data class ApiCommonRequest(
    val id: Int,
    val uuid: String,
    val oemUserId: String,
    val deviceToken: String,
    val aid: String,
    val uid: String,
    val languageCode: String
) {
    /**
     * Returns a new mutable map in insertion order, so callers can add their own keys; id is sent
     * as decimal text under user_id.
     */
    fun toParams(): MutableMap<String, String> = linkedMapOf(
        "user_id" to id.toString(), "uuid" to uuid, "oem_user_id" to oemUserId, "device_token" to deviceToken,
        "aid" to aid, "uid" to uid, "lang_code" to languageCode
    )
}
