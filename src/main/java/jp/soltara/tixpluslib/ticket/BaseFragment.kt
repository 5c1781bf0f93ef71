/*
 * Gives fragments a common base: a FragmentUtil built in onCreate, and logout and maintenance
 * observers on SoltaraHelper's shared events. The observers are registered in onCreateView and
 * removed in onDestroyView, so dialogs appear only while a view exists. The remaining helpers open
 * external apps and show dialogs, bottom sheets and slide-up fragment transactions. Two of them
 * read state: showFacePicNoticeDialog reads a stored message, and updateLayout reads the shared
 * companion values range and scale.
 */
package jp.soltara.tixpluslib.ticket

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.ticket.repository.BaseRepository
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

open class BaseFragment : Fragment() {
    private lateinit var _util: FragmentUtil
    val util: FragmentUtil get() = _util

    /**
     * Stays null until onCreateView has run.
     */
    var preferences: SharedPreferences? = null

    var mStatusBarHeight = 0

    companion object {
        const val ARG_KEY_BRANCH_NO_LIST = "branchNoList"
        const val ARG_KEY_ORDER_NO = "orderNo"
        /**
         * Shared by all instances; updateLayout throws if range is read before anything assigns
         * it.
         */
        lateinit var range: Point
        var scale: Float = 0f
    }

    /**
     * ワクチン登録Dialogの表示
     */
    fun setVaccinateDialog() {
        val dialog = Dialog(this.javaClass.getName())
        dialog.setDialogText(
            "",
            util.getLocaleString(R.string.dialog_message_vaccinate),
            util.getLocaleString(R.string.button_register),
            util.getLocaleString(R.string.button_after),
            requireContext()
        )
        dialog.show(parentFragmentManager, "vaccineRegister")
    }

    private val baseViewModel: BaseViewModel by viewModels()

    /**
     * Kept as fields so the same instances can be passed to removeObserver in onDestroyView;
     * results other than ApiLogoutError are ignored.
     */
    private val onLogoutObserver = EventObserver<ApiResult> { apiResult ->
        if (apiResult is ApiLogoutError) {
            util.showLogoutDialog(apiResult)
        }
    }
    private val onMaintenanceObserver = EventObserver<ApiResult> { apiResult ->
        if (apiResult is ApiCommonError) {
            util.showMaintenanceDialog(apiResult)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _util = FragmentUtil(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reloaded each time the view is created, from the private "EmtgPreferences" file.
        preferences = requireContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)

        SoltaraHelper.onLogout.observe(viewLifecycleOwner, onLogoutObserver)
        SoltaraHelper.onMaintenance.observe(viewLifecycleOwner, onMaintenanceObserver)

        // The base Fragment returns its content layout if one was given to its constructor,
        // otherwise null.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        SoltaraHelper.onLogout.removeObserver(onLogoutObserver)
        SoltaraHelper.onMaintenance.removeObserver(onMaintenanceObserver)
        super.onDestroyView()
    }

    /**
     * GoogleMapアプリ起動
     */
    fun openMapApp(latitude: String?, longitude: String?) {
        if (!latitude.isNullOrEmpty() && !longitude.isNullOrEmpty()) {
            // 空ではない場合Googleマップへ飛ばす
            val uriString = "https://www.google.com/maps/@$latitude,$longitude,17z"
            val uri = Uri.parse(uriString)
            val mapIntent = Intent(Intent.ACTION_VIEW, uri)
            ContextCompat.startActivity(requireContext(), mapIntent, null)
        }
    }

    fun Bundle.getPendingIntent(key: String): PendingIntent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getParcelable(key, PendingIntent::class.java)
        } else {
            this.getParcelable(key)
        }
    }

    fun openLineApp(message: String) {
        // URLEncoder produces form encoding, so "a b" becomes "a+b"; on failure an empty message
        // is sent.
        val encodeMessage = try {
            URLEncoder.encode(message, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            ""
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = "line://msg/text/${encodeMessage} ".toUri()
        // If no app handles the line scheme, the exception is swallowed and the call does nothing.
        try {
            ContextCompat.startActivity(requireContext(), intent, null)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun openMailApp(message: String) {
        // SENDTO with a bare "mailto:" URI limits the choice to mail apps; the message goes in
        // EXTRA_TEXT.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setData(Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_TEXT, "${message} ")
        try {
            ContextCompat.startActivity(requireContext(), intent, null)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun openWebSoltara(baseUrlId: Int) {
        val oemUserId = util.preferences.getString("emtg_oem_user_id", "") ?: ""
        val emtgHost = util.preferences.getString("emtg_KEY_SDK_HOST", null)
        // A missing host is null, and null.toString() is "null", which lacks "dev", so the
        // production domain is chosen.
        val domainResId = if (emtgHost.toString().contains("dev")) {
            R.string.soltara_web_domain_dev
        } else {
            R.string.soltara_web_domain_prod
        }
        val baseUrl = util.getLocaleString(domainResId)
        var onlyProvider = ""
        // Only the first "|"-separated segment is appended; for example "abc|def|" splits to
        // ["abc","def",""], the trailing empty part is dropped, and "abc" is used.
        if (oemUserId.isNotEmpty()) {
            // 末尾の空文字列は除く
            val slices = oemUserId.split("|")
            val sliceEliminated: List<String> = slices.dropLastWhile { s ->
                s.isEmpty()
            }
            onlyProvider = sliceEliminated[0]
        }
        val url = util.getLocaleString(baseUrlId, baseUrl) + onlyProvider
        val urlIntent = Intent(Intent.ACTION_VIEW, url.toUri())
        startActivity(urlIntent)
    }


    /**
     * 下からスライドアップするFragment
     */
    fun showUpFragment(@IdRes replaceFromContainerId: Int, replaceToFragment: Fragment, backStackTag: String? = null) {
        val transaction = parentFragmentManager.beginTransaction().apply {
            // アニメーションを設定
            val enterAnimation = if (replaceFromContainerId == id) {
                R.anim.slide_in_up_fragment_tix
            } else {
                R.anim.slide_in_up_tix
            }
            val exitAnimation = R.anim.slide_dont_move_tix
            // The order is enter, exit, popEnter, popExit: the new fragment slides up over a still
            // one, and on back it slides down while the one beneath stays put.
            setCustomAnimations(
                enterAnimation,
                exitAnimation,
                exitAnimation,
                R.anim.slide_out_down_tix)

            replace(replaceFromContainerId, replaceToFragment, null)
        }
        // 設定をコミット
        transaction.addToBackStack(backStackTag)
        transaction.commit()
    }

    /**
     * FacePicの通知表示
     */
    fun showFacePicNoticeDialog() {
        // The stored value is comma-separated; items 0, 1, 3 and 4 are read, so it needs at least
        // five. For example "851,text,x,OK,Later" gives the tag facePicRegister.
        val messageItem = util.preferences.getString("emtg_key_face_pic_message", null)?.split(",")
        if (!messageItem.isNullOrEmpty()) {
            // アラート出すと同時にメッセージはクリアする
            val tag = when(messageItem[0]) {
                "851", "853", "857" -> "facePicRegister"
                else -> "facePic"
            }
            val dialog = Dialog(this.javaClass.getName())
            dialog.setDialogText(
                "",
                messageItem[1],
                messageItem[3],
                messageItem[4],
                requireContext()
            )
            // The value is removed before the dialog is shown, so each stored message is shown
            // once.
            util.preferences.edit().remove("emtg_key_face_pic_message").apply()
            dialog.show(parentFragmentManager, tag)
        }
    }

    /**
     * お問い合わせDialogの表示
     */
    fun showContactDialog(messageItem: List<String>) {
        // messageItem needs at least four entries to fill the share_message format.
        val shareDialog = ShareDialogFragment()
        val dialogFragment = shareDialog.createInstance(
            util.getLocaleString(R.string.dialog_title_share),
            "",
            String.format(
                util.getLocaleString(R.string.share_message), messageItem[0], messageItem[1], messageItem[2], messageItem[3]
            ),
            null,
            "",
        )
        // Not cancelable, so the dialog closes only through its own buttons.
        dialogFragment.isCancelable = false
        dialogFragment.show(parentFragmentManager, "contact")
    }

    /**
     * 分配チケットの返却Dialogの表示
     * tag returnButtonClick:分配チケット返却の選択時 returnDistributionSuccess:返却完了時
     */
    fun showDistributionDialog(tag: String) {
        val message: String
        val stringOk: String
        val stringCancel: String
        // Any other tag still shows a dialog, with empty message and button texts.
        when {
            // 確認Dialog
            tag.equals("returnButtonClick") -> {
                message = util.getLocaleString(R.string.dialog_message_distribute_return)
                stringOk = util.getLocaleString(R.string.button_ok)
                stringCancel = util.getLocaleString(R.string.button_cancel)
            }
            // 返却完了Dialog
            tag.equals("returnDistributionSuccess") -> {
                message = util.getLocaleString(R.string.dialog_message_distribute_return_finish)
                stringOk = util.getLocaleString(R.string.button_ok)
                stringCancel = ""
            }
            else -> {
                message = ""
                stringOk = ""
                stringCancel = ""
            }
        }
        val dialog = Dialog(this.javaClass.getName())
        dialog.setDialogText("", message, stringOk, stringCancel, requireContext())
        dialog.show(parentFragmentManager, tag)
    }

    /**
     * ConcertDetailsの表示
     */
    fun onConcertDetailsButtonClick(content: String?) {
        // Concert Details
        content?.let {
            // Null or empty content opens nothing.
            if (it.isNotEmpty()) {
                val bottomSheet = WebViewBottomSheet()
                val args = bottomSheet.getDefaultArguments(
                    it,
                    util.getLocaleString(R.string.ticket_face_concert_detail)
                )
                // HTMLを表示させるための調整
                args.putBoolean("isHTMLString", true)
                bottomSheet.arguments = args
                bottomSheet.show(parentFragmentManager)
            }
        }
    }

    /**
     * オンライン状態を返す
     *
     * @return true：オンライン / false：オフライン
     */
    fun isOnline(): Boolean {
        // A new BaseRepository is created on every call.
        return BaseRepository().isOnline(requireContext())
    }

    /**
     * The view's parent must be a ConstraintLayout, or the cast throws. The margins are left
     * range.x, top range.y and bottom (1 - scale) × height. For example scale 0.8 and height 500
     * give a bottom margin of 100. With the default scale 0 the bottom margin is the full height,
     * and before layout view.height is 0.
     */
    fun updateLayout(view: View) {
        // レイアウトのパラメータを取得
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        // レイアウトを調整
        params.setMargins(range.x, range.y, 0, ((1 - scale) * view.height).toInt())
        // パラメータを保存
        view.layoutParams = params
    }

    /**
     * Builds a filled rectangle with rounded corners; color is a packed ARGB int.
     */
    fun makeOriginalShape(radius: Float, color: Int) : Drawable {
        val shape =  GradientDrawable()
        shape.mutate()
        shape.shape = GradientDrawable.RECTANGLE
        // 角を丸くする
        shape.cornerRadius = radius
        shape.setColor(color)
        return shape
    }
}
