/*
 * Helper bound to one fragment. Each call reads that fragment's current context and managers, so
 * most methods need it attached, since requireContext throws otherwise. Colours come from the
 * shared preferences as hex strings without '#' and fall back to DefaultProjectColor codes. The
 * logout and maintenance observers are tied to the view lifecycle and open dialogs through show.
 * openLoginWebView climbs to the ticket container and swaps in the login page.
 */
package jp.soltara.tixpluslib

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor
import jp.soltara.tixpluslib.helper.SoltaraHelper
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin
import jp.soltara.tixpluslib.ticket.BaseViewModel
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment

/** What the library's screens share: strings, settings, project colours, dialogs and navigation. */
class FragmentUtil(private val fragment: Fragment) {

    enum class Scene { TICKET_LIST, SMART_TICKET, TICKET_PAGE, QR_CHECK, STAMP_CHECK, VACCINE_UNLOCK }

    /**
     * A getter, so the preferences are looked up again on every read and throw if the fragment is
     * detached.
     */
    val preferences: SharedPreferences
        get() = fragment.requireContext().getSharedPreferences(SoltaraHelperPlugin.EMTG_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Goes through LocaleUtil, so the language stored at login wins over the device's.
     */
    fun getLocaleString(resId: Int, vararg args: Any?): String = LocaleUtil(fragment.requireContext()).getLocaleString(resId, *args)

    fun getWindowHeight(): Int = fragment.resources.displayMetrics.heightPixels

    fun getColorByResources(colorRes: Int): Int = ContextCompat.getColor(fragment.requireContext(), colorRes)

    private fun colorOf(key: String, default: String): Int {
        // A stored empty string counts as missing: with the key absent or "", default is used. A
        // code "1A2B3C" becomes #1A2B3C. An invalid code makes parseColor throw
        // IllegalArgumentException.
        val code = preferences.getString(key, default)
        return Color.parseColor("#" + (if (code.isNullOrEmpty()) default else code))
    }

    /**
     * QR_CHECK shares the stamp colours with STAMP_CHECK.
     */
    private fun isStampScene(scene: Scene) = scene == Scene.STAMP_CHECK || scene == Scene.QR_CHECK

    /** The screen's background: the stamp colour on the entry sheets, the body colour elsewhere. */
    fun getProjectBackgroundColor(scene: Scene): Int? =
        colorOf(if (isStampScene(scene)) SoltaraHelperPlugin.STAMP_BACKGROUND else SoltaraHelperPlugin.BODY_COLOR, DefaultProjectColor.BACKGROUND.code)

    /** The navigation bar: the tab colour when the project sets one, else the screen's background. */
    fun getNavigationColor(background: Int?, scene: Scene): Int {
        // On stamp scenes the tab colour is ignored even when set.
        val code = preferences.getString(SoltaraHelperPlugin.TAB_BACKGROUND, null)
        // A null background falls back to the body colour, matching what getProjectBackgroundColor
        // gives outside stamp scenes.
        return if (!code.isNullOrEmpty() && !isStampScene(scene)) Color.parseColor("#$code")
        else background ?: colorOf(SoltaraHelperPlugin.BODY_COLOR, DefaultProjectColor.BACKGROUND.code)
    }

    /**
     * Stamp scenes use the stamp header text colour and the others the tab text colour, both
     * defaulting to DefaultProjectColor.TEXT.
     */
    fun getNavigationTextColor(scene: Scene): Int =
        colorOf(if (isStampScene(scene)) SoltaraHelperPlugin.STAMP_HEADER_TEXT else SoltaraHelperPlugin.TAB_TEXT, DefaultProjectColor.TEXT.code)

    /**
     * A null or empty code gives white_tix; otherwise the code is parsed as hex after a '#'.
     */
    fun getProjectButtonBackgroundColor(code: String?): Int =
        if (code.isNullOrEmpty()) getColorByResources(R.color.white_tix) else Color.parseColor("#$code")

    /**
     * Each observer ignores results of other types, so a non-logout result on the logout stream
     * shows nothing.
     */
    private val logoutObserver = EventObserver<ApiResult> { if (it is ApiLogoutError) showLogoutDialog(it) }
    private val maintenanceObserver = EventObserver<ApiResult> { if (it is ApiCommonError) showMaintenanceDialog(it) }

    /**
     * Observing with viewLifecycleOwner drops the observer when the view is destroyed. Calling
     * this before the view exists throws IllegalStateException.
     */
    fun addLogoutObserver() = SoltaraHelper.onLogout.observe(fragment.viewLifecycleOwner, logoutObserver)
    /**
     * Removal works by identity because the observers are fields, created once per FragmentUtil.
     */
    fun removeLogoutObserver() = SoltaraHelper.onLogout.removeObserver(logoutObserver)
    fun addMaintenanceObserver() = SoltaraHelper.onMaintenance.observe(fragment.viewLifecycleOwner, maintenanceObserver)
    fun removeMaintenanceObserver() = SoltaraHelper.onMaintenance.removeObserver(maintenanceObserver)

    private fun show(tag: String, title: String, message: String, positive: String, negative: String = "", passThrough: Bundle? = null) {
        // A detached fragment shows nothing; requireContext and parentFragmentManager below would
        // throw.
        if (!fragment.isAdded) return
        val dialog = Dialog(fragment.javaClass.name)
        dialog.setDialogText(title, message, positive, negative, fragment.requireContext())
        // The bundle is attached only when given; the logout dialog uses it to pass err_code and
        // transfer_url on to the OK handler.
        passThrough?.let { dialog.setPassThroughBundle(it) }
        // The tag tells the dialog kinds apart in the parent fragment manager.
        dialog.show(fragment.parentFragmentManager, tag)
    }

    /** The logout dialog; its OK goes to the screen's listener with err_code and transfer_url. */
    fun showLogoutDialog(error: ApiLogoutError) {
        val bundle = Bundle()
        // A null err_code leaves the key out of the bundle, while transfer_url is put even when
        // null.
        error.errCode?.let { bundle.putInt(SoltaraHelperPlugin.LOGOUT_DIALOG_ERROR_CODE, it) }
        bundle.putString(SoltaraHelperPlugin.LOGOUT_DIALOG_TRANSFER_URL, error.transferUrl)
        // The server's message wins over the localized logout text; the dialog has no title and
        // only an OK button.
        show(BaseViewModel.LOGOUT, "", error.errorMessage ?: getLocaleString(R.string.dialog_message_logout),
            getLocaleString(R.string.button_ok), passThrough = bundle)
    }

    /**
     * A missing title becomes empty and a missing message becomes the localized maintenance text.
     */
    fun showMaintenanceDialog(error: ApiCommonError) =
        show(Dialog.DIALOG_TAG_MAINTENANCE, error.errorTitle ?: "", error.errorMessage ?: getLocaleString(R.string.dialog_message_maintenance), getLocaleString(R.string.button_ok))

    /**
     * error.tag chooses the dialog tag, DIALOG_TAG_ERROR when null. A missing title or message
     * becomes an empty string.
     */
    fun showErrorDialogByApi(error: ApiCommonError) =
        show(error.tag ?: Dialog.DIALOG_TAG_ERROR, error.errorTitle ?: "", error.errorMessage ?: "", getLocaleString(R.string.button_ok))

    /**
     * This and the two dialogs below show a fixed message with no title and only OK.
     */
    fun showPassCodeErrorDialog() =
        show(Dialog.DIALOG_TAG_ERROR, "", getLocaleString(R.string.dialog_message_passcode_error), getLocaleString(R.string.button_ok))

    fun showVaccineLockDialog() =
        show(Dialog.DIALOG_TAG_VACCINE_LOCK, "", getLocaleString(R.string.dialog_message_vaccine_lock), getLocaleString(R.string.button_ok))

    fun showWarningMessageDialog(message: String) =
        show(Dialog.DIALOG_TAG_WARNING_MESSAGE, "", message, getLocaleString(R.string.button_ok))

    /**
     * Puts the login page (transferUrl, or the SDK's login page) in place of the ticket screens,
     * in the container the ticket tab holds them in.
     */
    fun openLoginWebView(transferUrl: String?) {
        var host: Fragment? = fragment
        // Fragment.id is the id of the container a fragment was added to, so this climbs parents
        // until it reaches the fragment held in ticket_replace_base_fragment. When none matches,
        // host ends null and the fragment itself is used.
        while (host != null && host.id != R.id.ticket_replace_base_fragment) host = host.parentFragment
        // The host's parent manager owns that container, so the replace below happens where the
        // ticket screens live.
        val manager = (host ?: fragment).parentFragmentManager
        val login = LoginWebViewFragment()
        // A null or empty transferUrl opens LOGIN_SCHEME_URL instead.
        login.arguments = Bundle().apply { putString("url", if (transferUrl.isNullOrEmpty()) LoginWebViewFragment.LOGIN_SCHEME_URL else transferUrl) }
        // Pops every entry down to and including "ticket_list", or nothing if no such entry
        // exists. The pop is queued before the commit below, so it runs first.
        manager.popBackStack("ticket_list", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        manager.beginTransaction().replace(R.id.ticket_replace_base_fragment, login).commit()
    }

    fun setBackButton(view: View, visible: Boolean): View = visibleView(view, R.id.back_button, visible)

    fun setCloseButton(view: View, visible: Boolean): View = visibleView(view, R.id.close_button, visible)

    fun setCollectionListButton(view: View, visible: Boolean): View = visibleView(view, R.id.collection_list_button, visible)

    /**
     * The layout must contain the id, or the visibility write throws. GONE, unlike INVISIBLE,
     * frees the button's space.
     */
    private fun visibleView(view: View, id: Int, visible: Boolean): View =
        view.findViewById<View>(id).also { it.visibility = if (visible) View.VISIBLE else View.GONE }

    /** Shows the vaccination certificate image over the screen; a tap closes it. */
    fun setCertificateView(view: View, certificateUrl: String?, qrUrl: String?) {
        // Returns quietly when the layout has no vaccine_view_frame.
        val frame = view.findViewById<FrameLayout>(R.id.vaccine_view_frame) ?: return
        // Old images are removed first, so repeated calls don't pile them up.
        frame.removeAllViews()
        // Null and empty urls are skipped. The certificate is added before the QR image, both full
        // width at the frame's top, so the QR image is drawn over the certificate.
        for (url in listOfNotNull(certificateUrl, qrUrl).filter { it.isNotEmpty() }) {
            val image = ImageView(frame.context)
            frame.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            Glide.with(image).load(url).into(image)
        }
        // The frame is shown even when both urls were skipped, leaving it empty until tapped.
        frame.visibility = View.VISIBLE
        frame.setOnClickListener { onContainerClick(it, frame) }
    }

    companion object {
        /** A tap on the certificate view closes it. */
        @JvmStatic
        fun onContainerClick(view: View, frame: FrameLayout) {
            // Only hides the frame; its images stay until the next setCertificateView clears them.
            frame.visibility = View.GONE
        }
    }
}
