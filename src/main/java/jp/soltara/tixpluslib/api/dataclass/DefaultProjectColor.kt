/*
 * Supplies two fallback colour codes, each a six-digit hex string without the leading mark.
 */
package jp.soltara.tixpluslib.api.dataclass

/** The project's colours (hex without "#") until the server's colour settings are stored. */
enum class DefaultProjectColor(val code: String) {
    BACKGROUND("222222"),
    TEXT("FFFFFF")
}
