/*
 * Decides whether the host app's ticket area shows the native ticket list or a login web view.
 * onCreateView first stores the caller's "url" and pending intent in fields. replaceTicketSDK then
 * reads the stored language and project codes and asks checkLoginInformation whether a complete
 * login is saved. It then replaces ticket_replace_base_fragment in the parent fragment manager
 * with TicketListParentFragment or LoginWebViewFragment, and both targets receive the same pending
 * intent.
 */
package jp.soltara.tixpluslib.helper

import android.app.PendingIntent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment

/**
 * 利用側でチケットプルトレイを置き換えた際にログインを出す用のWebViewのFragment
 */
class ReplaceTicketBaseFragment : BaseFragment() {


    /**
     * Set in onCreateView before replaceTicketSDK reads it; a missing argument leaves the text
     * "null".
     */
    var url: String = ""
    private var mPendingIntent: PendingIntent? = null


    /**
     * ログイン情報があるかチェク用処理
     *
     * @param langCode　言語コード
     * @param projectCode　プロジェクトコード
     * @return　ログイン情報があるか否か(true:ログイン済み　false:未ログイン)
     */
    private fun checkLoginInformation(langCode: String?, projectCode: String?): Boolean {

        val storedLangCode = preferences?.getString(SoltaraHelperPlugin.EMTG_KEY_LANG_CODE, "")
        val storedProjectCode = preferences?.getString(SoltaraHelperPlugin.EMTG_PROJECT_CODE, "")

        val userId = preferences?.getString(SoltaraHelperPlugin.EMTG_KEY_USER_ID, "")
        val loginSessionId = preferences?.getString(SoltaraHelperPlugin.EMTG_LOGIN_SESSION_ID, "")

        val smsFinish: String? = preferences?.getString(SoltaraHelperPlugin.CALLBACK_KEY_SMS_FINISH, "false")
        val isShowTicketList: String? = preferences?.getString(SoltaraHelperPlugin.IS_SHOW_TICKET_LIST, "false")
        // All six checks must pass. With no preferences every read is null: the code comparisons
        // still match, but the empty user id makes the result false. The two flags default to
        // "false" when absent, so only a stored literal "true" counts.
        return langCode == storedLangCode && projectCode == storedProjectCode && !userId.isNullOrEmpty() && !loginSessionId.isNullOrEmpty()
                && smsFinish == "true" && isShowTicketList == "true"

    }

    /**
     * ログイン状態に応じてTicketListParentFragmentまたはLoginWebViewFragmentを表示する処理
     */
    private fun replaceTicketSDK() {
        val langCode: String? = preferences?.getString(SoltaraHelperPlugin.EMTG_KEY_LANG_CODE, "")
        val projectCode: String? = preferences?.getString(SoltaraHelperPlugin.EMTG_PROJECT_CODE, "")

        var fragment: Fragment
        val fragManager: FragmentManager = parentFragmentManager
        val ft: FragmentTransaction = fragManager.beginTransaction()

        //遷移先の画面に値を渡す
        val bundle = Bundle()

        //ログイン情報が存在しない場合、表示先のURLに"?url="が存在する場合は、WebViewにて表示
        if (checkLoginInformation(langCode, projectCode) && !url.contains("?url=")) {
            fragment = TicketListParentFragment()
            bundle.putString("scheme", url)
            bundle.putBoolean("ticketTab", true)
            bundle.putParcelable(util.getLocaleString(R.string.COMPILATION_PENDING_INTENT), mPendingIntent)
        } else {
            fragment = LoginWebViewFragment()
            bundle.putString("url", url)
            bundle.putParcelable(util.getLocaleString(R.string.COMPILATION_PENDING_INTENT), mPendingIntent)
        }
        fragment.arguments = bundle

        ft.replace(R.id.ticket_replace_base_fragment, fragment, null)
        ft.commit()
    }


    /*
     *利用側より受け取るパラメータ等を事前に保持しておく
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_ticket_replace_base, container, false)

        // 利用側よりURLか諸々受け取り処理
        url = arguments?.getString("url").toString()
        val args = arguments
        if (args != null) {
            // The pending intent is read under the same localized key that replaceTicketSDK writes
            // it under, so both must resolve to the same string.
            mPendingIntent = args.getPendingIntent(util.getLocaleString(R.string.COMPILATION_PENDING_INTENT))
        } else {
            mPendingIntent = null
        }
        // This must run after url and mPendingIntent are set, because it builds the child
        // fragment's arguments from them.
        replaceTicketSDK()
        return view
    }

}
