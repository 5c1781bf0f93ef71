/*
 * Shows a bottom sheet that pages through the QR tickets of one order and lets the user mark the
 * current ticket as entered, or undo that, through a confirmation dialog that may ask for a
 * passcode. onCreateView reads orderNo and branchNoList from the arguments, asks the view model to
 * build the list and sets up the pager. onViewCreated registers the dialog result listeners and
 * LiveData observers. A consume event opens the dialog, and its positive button goes through
 * onPasscodeInput to manualConsumeTicket. After a consume, changePageByStamped moves to the next
 * page not yet entered, or closes the sheet with the "qr_check" result once every ticket is
 * stamped.
 */
package jp.soltara.tixpluslib.ticket.tickets.qrcheck

import android.graphics.Color
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentQrCheckBinding
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver

class QRCheckFragment : BaseBottomSheet() {

    private lateinit var mViewPager: ViewPager2
    lateinit var mAdapter: QRCheckAdapter
    /**
     * Filled from the arguments in onCreateView; if the "orderNo" argument is missing, the Kotlin
     * toString on null makes this the text "null".
     */
    var orderNo = ""
    /**
     * Its size bounds the loops in changePageByStamped and canStampedByAll, which index
     * mUserTickets, so the view model's list must hold at least this many entries.
     */
    var branchNoList = mutableListOf<Int>()
    private val qrCheckViewModel: QRCheckViewModel by viewModels()
    private lateinit var closeButton: TextView
    // バックグラウンドに入ったかどうかのフラグ
    private var backgroundFlg: Int = 0

    // QR表示中の画面の明るさ
    private val targetBrightness = 0.7f

    companion object {
        const val TAG = "qr_check"
        const val FRAGMENT_RESULT_QR = "isStamped"
    }


    /**
     * Cancelling the sheet reports isStamped = true under TAG, the same result the close button
     * sends.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult(TAG, bundleOf(FRAGMENT_RESULT_QR to true))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        orderNo = arguments?.getString("orderNo").toString()
        // The branch list argument is required; the !! throws if it is absent.
        branchNoList = arguments?.getIntegerArrayList("branchNoList")!!
        val binding: FragmentQrCheckBinding =
            FragmentQrCheckBinding.inflate(inflater, container, false)
        mAdapter = QRCheckAdapter(viewLifecycleOwner, qrCheckViewModel)
        binding.viewModel = qrCheckViewModel
        //ライフサイクルオーナー設定
        binding.lifecycleOwner = viewLifecycleOwner
        // フラグメント内のViewPager
        val viewPager = binding.includeViewPager.viewPager
        viewPager.adapter = mAdapter
        // The generated list reaches the adapter only through the qrTickets observer registered in
        // onViewCreated.
        qrCheckViewModel.generateList(orderNo, branchNoList)
        mViewPager = viewPager
        // 横スクロールにする
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Hides the first indicator and uses indicator2, the tab-based one, on a white background.
        binding.includeViewPager.indicator.visibility = View.GONE
        binding.includeViewPager.indicator2.visibility = View.VISIBLE
        binding.includeViewPager.indicatorFrame.setBackgroundColor(Color.parseColor("#FFFFFF"))
        binding.includeViewPager.indicator2.setBackgroundColor(Color.parseColor("#FFFFFF"))

        // ナビゲーションバー
        binding.includeNavigationBar.setNavigationBar(qrCheckViewModel.setItemDeviceSizeFlg())
        // With an empty configure block, the mediator only creates one tab per pager page and
        // keeps the selected tab in step with the page.
        TabLayoutMediator(binding.includeViewPager.indicator2, viewPager) { _, _ ->
        }.attach()
        // デバイスサイズフラグが2の場合はViewPagerのサイズを調整する
        if (qrCheckViewModel.setDeviceSizeFlg() == 2) {
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            // Caps the pager height at 1.6 times the display width, so a width of 1080 gives a
            // maximum of 1728.
            val sizeMax =
                (qrCheckViewModel.getDisplayWidth(requireContext()) * 1.6).toInt()
            params.matchConstraintMaxHeight = sizeMax
            viewPager.layoutParams = params
        }
        val scene = FragmentUtil.Scene.QR_CHECK
        val backgroundColor = util.getProjectBackgroundColor(scene)
        val navigationColor = util.getNavigationColor(backgroundColor, scene)
        val textColor = util.getNavigationTextColor(scene)
        binding.includeNavigationBar.navigationMainLayout.setBackgroundColor(navigationColor)

        binding.includeNavigationBar.headerTitle.text = util.getLocaleString(R.string.enter_title)
        binding.includeNavigationBar.headerTitle.setTextColor(textColor)
        binding.includeNavigationBar.customCloseButton.visibility = View.VISIBLE
        binding.includeNavigationBar.customCloseButton.setTextColor(textColor)
        closeButton = binding.includeNavigationBar.customCloseButton
        binding.enterMessage.text = util.getLocaleString(R.string.enter_announce)
        binding.enterMessage.setBackgroundColor(navigationColor)
        binding.enterMessage.setTextColor(textColor)
        binding.root.findViewById<FrameLayout>(R.id.vaccine_view_frame).visibility = View.GONE
        // Starts each new view as not having been in the background, so the first onResume skips
        // the login check.
        backgroundFlg = 0
        return binding.root
    }

    /**
     * Removes the observers added in onViewCreated, which ties them to the view's lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        util.removeLogoutObserver()
        util.removeMaintenanceObserver()
    }

    // アプリがバックグラウンドに入った際の処理
    override fun onPause() {
        // Records the pause for onResume. A negative screenBrightness hands the window back to the
        // user's preferred brightness.
        backgroundFlg = 1
        setBrightness(-1.0f)
        super.onPause()
    }

    override fun onResume() {
        // バックグランドから復帰の場合
        if (backgroundFlg == 1) {
            // The login is rechecked only after a pause. A logout error opens a dialog whose
            // positive button reaches the logout branch of the listener in onViewCreated.
            val result = qrCheckViewModel.checkLogin()
            if (result is ApiLogoutError) {
                util.showLogoutDialog(result)
            }
            backgroundFlg = 0
        }
        // Sets the fixed QR brightness every time the sheet becomes visible.
        setBrightness(targetBrightness)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button sends the same result as cancelling before it dismisses the sheet.
        closeButton.setOnClickListener {
            setFragmentResult(TAG, bundleOf(FRAGMENT_RESULT_QR to true))
            dismiss()
        }

        // Dispatches on the dialog tag. "consumed" and "cancelConsumed" come from the dialog
        // opened by the consume button and carry the typed passcode under "input_data".
        setFragmentResultListener(
            QRCheckFragment::class.java.name + "dialog_positive_button"
        ) { requestKey, bundle ->
            val tag = Dialog.getDialogTag(bundle)
            if (tag == qrCheckViewModel.logout) {
                val data = Dialog.getPassThroughBundle(bundle)
                qrCheckViewModel.execLogout(data?.getInt("err_code"))
                util.openLoginWebView(data?.getString("transfer_url"))
            }
            if (tag == "vaccineLock") {
                qrCheckViewModel.changeDisplayForVaccineStatus(currentItem)
                setFragmentResult(TAG, bundleOf(FRAGMENT_RESULT_QR to true))
                dismiss()
            }
            if (tag == "consumed") {
                onPasscodeInput(inputCode = bundle.getString("input_data"), consume = true)
            }
            if (tag == "cancelConsumed") {
                onPasscodeInput(inputCode = bundle.getString("input_data"), consume = false)
            }
        }
        // The negative button does nothing, so cancelling the confirmation leaves the ticket's
        // status unchanged.
        setFragmentResultListener(
            QRCheckFragment::class.java.name + "dialog_negative_button"
        ) { requestKey, bundle ->
        }
        val userTickets = qrCheckViewModel.qrTickets
        userTickets.observe(viewLifecycleOwner) { userTicketsList ->
            mAdapter.submitList(userTicketsList)
        }

        util.addLogoutObserver()
        util.addMaintenanceObserver()

        // The dialog tag follows the current ticket's state: a stamped ticket gets
        // "cancelConsumed" (undo), any other gets "consumed". The passcode field is requested only
        // when the tickets have a non-empty passcode.
        qrCheckViewModel.onConsumeButton.observe(viewLifecycleOwner, EventObserver<String> {
            //　入場済みか未入場か
            val isStamped = qrCheckViewModel.isStamped(qrCheckViewModel.mUserTickets[currentItem].user_ticket_id)
            // 合言葉があるかどうか
            val passcode = qrCheckViewModel.getConsumedPasscode(tickets = qrCheckViewModel.mTickets)
            val tag = if (isStamped) "cancelConsumed" else "consumed"
            val dialog = Dialog(QRCheckFragment::class.java.name)
            dialog.setDialogText(
                util.getLocaleString(R.string.dialog_title_consumption),
                util.getLocaleString(R.string.dialog_message_confirm),
                util.getLocaleString(R.string.button_ok),
                util.getLocaleString(R.string.button_cancel),
                requireContext()
            )
            dialog.setPassCodeNeedFlg(passcode.isNullOrEmpty().not())
            dialog.show(parentFragmentManager, tag)
        })

        qrCheckViewModel.onVaccineButton.observe(viewLifecycleOwner, EventObserver<Int> {
            when (it) {
                // Only the value 1 opens the lock dialog; any other value is ignored.
                1 -> util.showVaccineLockDialog()
            }
        })

        qrCheckViewModel.onVaccineGreenButton.observe(viewLifecycleOwner, EventObserver<List<String>> {
            // Expects at least two strings and passes the first and second to the certificate
            // view.
            util.setCertificateView(view, it[0], it[1])
        })
    }


    /**
     * The passcode is compared case-sensitively, because ignoreCase is false. For example,
     * passcode "abc" with input "ABC" shows the error dialog. When no passcode is set, any input
     * passes.
     */
    private fun onPasscodeInput(inputCode: String?, consume: Boolean) {
        val passcode = qrCheckViewModel.getConsumedPasscode(tickets = qrCheckViewModel.mTickets)
        if (passcode.isNullOrEmpty().not() && !inputCode.equals(passcode, false)) {
            util.showPassCodeErrorDialog()
        } else {
            manualConsumeTicket(consume)
        }
    }

    /**
     * 手動検札
     * consume: [true] 検札 [false] 検札取り消し
     */
    private fun manualConsumeTicket(consume: Boolean) {
        // Only a consume moves to another page; an undo stays on the current page.
        qrCheckViewModel.changeConsumptionStatus(currentItem, consume, consume)
        if (consume) {
            changePageByStamped()
        }
    }


    private fun setBrightness(target: Float) {
        val activity = requireActivity()
        val window = activity.window
        val params = window.attributes
        params.screenBrightness = target
        // Assigning the attributes back to the window is what applies the new brightness.
        // requireActivity throws if the fragment is not attached.
        window.attributes = params
    }

    fun changePageByStamped(){
        // Scans forward only from the page after the current one. With three tickets, the current
        // page 0 and ticket 1 stamped but ticket 2 not, it jumps to page 2. From the last page the
        // loop is empty and the check goes straight to canStampedByAll.
        for (i in mViewPager.currentItem + 1 until branchNoList.size) {
            val userTicket = qrCheckViewModel.mUserTickets[i]
            val result = qrCheckViewModel.isStamped(userTicket.user_ticket_id)
            if (!result) {//未入場があるのでそのページへ
                mViewPager.setCurrentItem(i)
                return
            }
        }
        // Pages before the current one are never jumped back to, so this full check keeps the
        // sheet open while any of them is still not entered.
        if (canStampedByAll()) {
            setFragmentResult(TAG, bundleOf(FRAGMENT_RESULT_QR to true))
            dismiss()
        }
    }

    /**
     * Returns true only if every index from 0 up to branchNoList.size - 1 is stamped; an empty
     * branch list yields true.
     */
    private fun canStampedByAll(): Boolean {
        for (i in 0 until branchNoList.size) {
            if (!qrCheckViewModel.isStamped(qrCheckViewModel.mUserTickets[i].user_ticket_id)) {
                return false
            }
        }
        return true
    }

    /**
     * Reads the pager position; mViewPager is lateinit, so this is valid only after onCreateView.
     */
    val currentItem: Int get() = mViewPager.currentItem
}
