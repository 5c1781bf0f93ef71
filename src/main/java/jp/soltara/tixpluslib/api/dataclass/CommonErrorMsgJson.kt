/*
 * Carries an error's title and message; either may be null and reassigned.
 */
package jp.soltara.tixpluslib.api.dataclass

data class CommonErrorMsgJson(
    var title: String?,
    var message: String?
)
