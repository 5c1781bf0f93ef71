/*
 * Collects the string constants used as keys across the helper package: the SharedPreferences file
 * name, preference keys for login, server and cache data, and argument keys for screens and
 * dialogs. SoltaraMyPageAPIHelper opens EMTG_PREFERENCES, reads EMTG_PROJECT_CODE and
 * EMTG_SERVER_SETTING, and writes EMTG_KEY_MENU_CACHE. ReplaceTicketBaseFragment reads the login
 * keys. Changing a value makes data stored under the old key unreachable.
 */
package jp.soltara.tixpluslib.helper

class SoltaraHelperPlugin {

    companion object {

        /**
         * Both flags are stored as the strings "true" or "false". ReplaceTicketBaseFragment shows
         * the ticket list only when each one equals "true".
         */
        const val CALLBACK_KEY_SMS_FINISH = "smsFinish"
        const val IS_SHOW_TICKET_LIST = "showTicketList"

        const val KEY_CHECK_ENTTIME: String = "KEY_check_enttime"

        const val EMTG_PREFERENCES = "EmtgPreferences"
        const val EMTG_KEY_SDK_HOST = "emtg_KEY_SDK_HOST"
        /** A base URL that stands in for the hosts the host app and the library fix (see SoltaraHelper). */
        const val EMTG_SERVER_SETTING = "emtg_server_setting"
        const val EMTG_KEY_APP_VERSION = "emtg_KEY_APP_VERSION"
        const val EMTG_KEY_TERMINAL = "emtg_key_terminal"
        /**
         * Together with EMTG_PROJECT_CODE, EMTG_KEY_USER_ID and EMTG_LOGIN_SESSION_ID, this forms
         * the saved login that ReplaceTicketBaseFragment checks.
         */
        const val EMTG_KEY_LANG_CODE = "emtg_key_lang_code"
        const val EMTG_KEY_USER_ID = "emtg_key_user_id"
        const val EMTG_PROJECT_CODE = "emtg_project_code"
        const val EMTG_LOGIN_SESSION_ID = "emtg_login_session_id"
        /**
         * Holds the raw JSON body of the last successful my-page API response.
         */
        const val EMTG_KEY_MENU_CACHE = "emtg_key_menu_cache"
        const val EMTG_KEY_FACE_PIC_MESSAGE = "emtg_key_face_pic_message"
        const val EMTG_OEM_USER_ID = "emtg_oem_user_id"
        const val EMTG_UUID = "emtg_uuid"
        const val EMTG_DEVICE_TOKEN: String = "emtg_device_token"

        //TGuard用
        const val EMTG_TGUARD_ID = "emtg_tguard_id"
        const val EMTG_APP_AID = "APP-AID"
        const val EMTG_APP_UID = "APP-UID"

        const val EMTG_OVERRIDE_USER_AGENT = "OverrideUserAgent"

        /**
         *利用側の遷移ボタンのカラーのオーバーライド用
         */
        const val EMTG_STAMP_LOGS: String = "emtg_stamp_logs"
        const val MAIN_BUTTON_BACKGROUND: String = "main_button_background"
        const val MAIN_BUTTON_TEXT: String = "main_button_text"
        const val RECEIVE_BUTTON_BACKGROUND: String = "receive_button_background"
        const val RECEIVE_BUTTON_TEXT: String = "receive_button_text"
        const val STAMP_BACKGROUND: String = "stamp_background"
        const val STAMP_HEADER_TEXT: String = "stamp_header_text"
        const val BODY_COLOR: String = "body_color"
        const val TAB_BACKGROUND: String = "tab_background"
        const val TAB_TEXT: String = "tab_text"
        const val COLOR_CHECKED_DATE: String = "color_checked_date"
        const val COLOR_UPDATE_AT: String = "color_updated_at"

        /**
         *ログアウトにてダイアログの引数用のキー
         */
        const val LOGOUT_DIALOG_ERROR_CODE: String = "err_code"
        const val LOGOUT_DIALOG_TRANSFER_URL: String = "transfer_url"

        /**
         * ログイン情報保存用
         */
        const val KEEP_LOGGED_IN_SALT = "KEEP_LOGGED_IN_SALT_PLACEHOLDER"
        const val KEEP_LOGGED_IN_IV = "KEEP_LOGGED_IN_IV_PLACEHOLDER"
        const val KEEP_LOGGED_IN_PASS = "KEEP_LOGGED_IN_PASS_PLACEHOLDER"
    }

}
