package jp.soltara.tixpluslib.api.dataclass

/** What a library API call comes to for the screens. */
sealed class ApiResult

/** Done; values carries what the call hands on (a refresh URL ...), or null. */
data class ApiSuccess(val values: List<String>?) : ApiResult()

/** An error to show: title, message and the dialog tag. */
data class ApiCommonError(val errorTitle: String?, val errorMessage: String?, val tag: String? = "error", val errCode: Int? = null) : ApiResult()

/** The session is no longer valid: the logout dialog, then the login page (transferUrl if given). */
data class ApiLogoutError(val errCode: Int?, val errorMessage: String?, val transferUrl: String?) : ApiResult()

/** A status the caller decides on ("agree", "reject"). */
data class ApiOtherStatus(val status: String) : ApiResult()
