/*
 * Shows a bottom sheet that pages horizontally through the tickets of one order so that each one
 * can be stamped (consumed), and reports back through a fragment result under TAG. onCreateView
 * reads orderNo and branchNoList from the arguments, builds the adapter and asks the view model to
 * generate the list items. onViewCreated then wires the dialog results, the LiveData observers and
 * the close button. A stamp reaches mStampedListener, which updates the view model's list and then
 * lets changePageByStamped move to the next unstamped page or finish. Screen brightness is raised
 * while resumed and restored on pause, and backgroundFlg makes resume recheck the login after a
 * pause.
 */
package jp.soltara.tixpluslib.ticket.tickets.stampcheck

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import jp.soltara.tixpluslib.databinding.FragmentStampCheckBinding
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView

class StampCheckFragment : BaseBottomSheet() {
    /**
     * Scoped to this fragment by viewModels() and handed to the adapter in onCreateView, so pages
     * and fragment read and update the same ticket lists.
     */
    private val stampCheckViewModel: StampCheckViewModel by viewModels<StampCheckViewModel>()
    /**
     * Assigned in onCreateView; currentItem and every page lookup read it, so none of them may run
     * before the view exists.
     */
    private lateinit var mViewPager: ViewPager2
    lateinit var mAdapter: StampCheckAdapter
    var orderNo = ""
    /**
     * Replaced by the "branchNoList" argument; its size bounds the page loops below, which index
     * mUserTickets by the same positions.
     */
    var branchNoList: List<Int> = ArrayList()
    /**
     * Applied to the window in onResume; onPause writes -1 instead, which hands brightness back to
     * the user's setting.
     */
    private val targetBrightness = 0.7f
    /**
     * 0 in the foreground, 1 after onPause, so onResume runs the login check once per return and
     * resets it.
     */
    var backgroundFlg = 0
    /**
     * Set in onCreateView and given its click listener in onViewCreated, which relies on that
     * order.
     */
    lateinit var closeButton: TextView

    // 全てのチケットをチェックしたか
    private fun canStampedByAll(): Boolean {
        // Checks every page from the first, unlike changePageByStamped, and returns false at the
        // first unstamped ticket; an empty list gives true. Example: stamped states [yes, no, yes]
        // return false at index 1.
        for (index in branchNoList.indices) {
            if (!stampCheckViewModel.isStamped(stampCheckViewModel.mUserTickets[index].user_ticket_id)) {
                return false
            }
        }
        return true
    }

    // 手動消し込み処理(消し込みしないも同じ処理)
    private fun manualConsumeTicket(consume: Boolean) {
        // Consuming goes through the same listener as a stamp gesture, so the page also advances;
        // not consuming only clears the current page's status and stays on it.
        if (consume) {
            mStampedListener.onStamped(true)
        } else {
            stampCheckViewModel.changeConsumptionStatus(currentItem, false, false)
        }
    }

    // 消し込みボタンタップ時
    // ダイアログ表示
    private fun onConsumeButtonClick() {
        // A stamped page asks to cancel and an unstamped one asks to consume; the chosen key
        // becomes the dialog tag that the positive-button listener in onViewCreated reads back.
        val isStamped = stampCheckViewModel.isStamped(stampCheckViewModel.mUserTickets[currentItem].user_ticket_id)
        val passcode = stampCheckViewModel.getConsumedPasscode(stampCheckViewModel.mTickets[mViewPager.currentItem])

        val resultKey = if (isStamped) {
            "cancelConsumed"
        } else {
            "consumed"
        }
        val dialog = Dialog(StampCheckFragment::class.java.name)
        val title = util.getLocaleString(R.string.dialog_title_consumption)
        val message = util.getLocaleString(R.string.dialog_message_confirm)
        val positiveButton = util.getLocaleString(R.string.button_ok)
        val negativeButton = util.getLocaleString(R.string.button_cancel)
        val context = requireContext()
        dialog.setDialogText(title, message, positiveButton, negativeButton, context)
        // TextUtils.isEmpty treats null as empty, so the passcode field is asked for only when the
        // ticket has a non-empty passcode.
        dialog.setPassCodeNeedFlg(!TextUtils.isEmpty(passcode))
        dialog.show(parentFragmentManager, resultKey)
    }

    // 消し込み時のパスコード入力
    private fun onPasscodeInput(code: String?, consume: Boolean) {
        // The passcode is read again for the page shown when the dialog is answered. A null input
        // never equals a set passcode. Example: passcode "1234" with input "1234" consumes, any
        // other input shows the error dialog.
        val passcode = stampCheckViewModel.getConsumedPasscode(stampCheckViewModel.mTickets[mViewPager.currentItem])
        // パスコードが無い or 一致する場合消し込み
        if (passcode == null || passcode.isEmpty() || code.equals(passcode)) {
            manualConsumeTicket(consume)
        } else {
            util.showPassCodeErrorDialog()
        }
    }

    private fun setBrightness(brightness: Float) {
        val window = requireActivity().window
        val layoutParams = window.attributes
        layoutParams.screenBrightness = brightness
        window.setAttributes(layoutParams)
    }

    fun changePageByStamped() {
        // 現在表示しているチケット->最後のチケットまでの押下状態を確認する
        var canStampedByAll = true
        // Starts one past the current page, so earlier unstamped pages are not revisited. Example:
        // four tickets, on page 1, page 2 stamped and page 3 not, so the pager moves to 3 and
        // stops.
        for (position in mViewPager.currentItem + 1 until branchNoList.size) {
            if (!stampCheckViewModel.isStamped(stampCheckViewModel.mUserTickets[position].user_ticket_id)) {
                // 押下されていないチケットを表示
                mViewPager.setCurrentItem(position)
                canStampedByAll = false
                break
            }
        }
        // 全てのチケットがチェックされていればresultを送信
        if (canStampedByAll && canStampedByAll()) {
            // Both checks must hold: the loop saw nothing unstamped after this page, and
            // canStampedByAll also covers the earlier pages. Example: on the last page with page 0
            // unstamped, the loop is empty but the sheet stays open.
            setFragmentResult(TAG, bundleOf("isStamped" to true))
            dismiss()
        }
    }

    /**
     * Every mStampedListener call passes this, so view model updates apply to the visible page.
     */
    val currentItem: Int
        get() = mViewPager.currentItem

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling the sheet sends the same result as the close button.
        setFragmentResult(TAG, bundleOf("isStamped" to true))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // bundle
        orderNo = arguments?.getString("orderNo").toString()
        // The !! throws when arguments or the list are missing, so callers must supply
        // "branchNoList".
        branchNoList = arguments?.getIntegerArrayList("branchNoList")!!
        // databinding
        val binding = FragmentStampCheckBinding.inflate(inflater, container, false)
        // The list reaches this adapter later, through the stampTickets observer registered in
        // onViewCreated.
        mAdapter = StampCheckAdapter(viewLifecycleOwner, stampCheckViewModel, this)
        binding.viewModel = stampCheckViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.includeViewPager.viewPager.adapter = mAdapter
        stampCheckViewModel.generateListItemByOrderNoWithBranchNo(orderNo, branchNoList)
        // ビューの設定
        mViewPager = binding.includeViewPager.viewPager
        binding.includeViewPager.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.includeViewPager.indicator.visibility =
            View.GONE
        binding.includeViewPager.indicator2.visibility = View.VISIBLE
        binding.includeViewPager.indicatorFrame.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        binding.includeViewPager.indicator2.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        binding.includeNavigationBar.setNavigationBar(stampCheckViewModel.setItemDeviceSizeFlg())
        // indicatorの設定
        TabLayoutMediator(
            binding.includeViewPager.indicator2,
            binding.includeViewPager.viewPager
        ) { _, _ -> }.attach()
        // デバイス別処理
        if (stampCheckViewModel.setDeviceSizeFlg() == 2) {
            // Only for device size flag 2, the pager's height is capped at 1.6 times the display
            // width; a width of 1080 px gives 1728 px, truncated by toInt.
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            val context = requireContext()
            val maxHeight = (stampCheckViewModel.getDisplayWidth(context) * 1.6).toInt()
            params.matchConstraintMaxHeight = maxHeight
            binding.includeViewPager.viewPager.layoutParams = params
        }
        // project別処理
        val scene = FragmentUtil.Scene.STAMP_CHECK
        val backgroundColor = util.getProjectBackgroundColor(scene)
        val navigationColor = util.getNavigationColor(backgroundColor, scene)
        val navigationTextColor = util.getNavigationTextColor(scene)
        binding.includeNavigationBar.navigationMainLayout.setBackgroundColor(navigationColor)
        binding.includeNavigationBar.headerTitle.text = util.getLocaleString(R.string.enter_title)
        binding.includeNavigationBar.headerTitle.setTextColor(navigationTextColor)
        binding.includeNavigationBar.customCloseButton.visibility = View.VISIBLE
        binding.includeNavigationBar.customCloseButton.setTextColor(navigationTextColor)
        // Kept so that onViewCreated can attach the click listener.
        closeButton = binding.includeNavigationBar.customCloseButton
        binding.enterMessage.text = util.getLocaleString(R.string.enter_announce)
        binding.enterMessage.setBackgroundColor(navigationColor)
        binding.enterMessage.setTextColor(navigationTextColor)
        binding.root.findViewById<FrameLayout>(R.id.vaccine_view_frame).visibility =
            View.GONE
        // A freshly created view counts as foreground, so the next resume skips the login check.
        backgroundFlg = 0
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registrations made in onViewCreated, so these observers do not outlive
        // the view.
        util.removeLogoutObserver()
        util.removeMaintenanceObserver()
    }

    override fun onPause() {
        backgroundFlg = 1
        setBrightness(-1f) // brightnessを元に戻す
        super.onPause()
    }

    override fun onResume() {
        if (backgroundFlg == 1) {
            // A logout error shows the logout dialog; its positive answer carries the logout tag
            // and is handled in onViewCreated.
            val result = stampCheckViewModel.checkLogin()
            if (result is ApiLogoutError) {
                util.showLogoutDialog(result)
            }
            backgroundFlg = 0
        }
        // brightnessの設定
        setBrightness(targetBrightness)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //clickListenerの登録
        closeButton.setOnClickListener { onCloseClicked(it) }
        // dialogのresultを回収
        setFragmentResultListener(
            StampCheckFragment::class.java.name + "dialog_positive_button"
        ) { _: String, bundle: Bundle ->
            val dialogTag = Dialog.getDialogTag(bundle)
            // All dialogs from this fragment share one positive-button key built from the class
            // name, matching the Dialog created in onConsumeButtonClick. The tag inside the bundle
            // tells them apart.
            if (dialogTag == stampCheckViewModel.logout) {
                // A missing bundle passes null on; a missing "err_code" key reads as 0 through
                // getInt.
                val passThroughBundle = Dialog.getPassThroughBundle(bundle)
                // ログアウト実処理
                stampCheckViewModel
                    .execLogout(passThroughBundle?.getInt("err_code"))
                // ログイン画面へ遷移
                util.openLoginWebView(passThroughBundle?.getString("transfer_url"))
            }
            if (dialogTag == "vaccineLock") {
                // The status is changed for the page shown, then the sheet closes with the usual
                // result.
                stampCheckViewModel.changeDisplayForVaccineStatus(
                    mViewPager.currentItem
                )
                // フラグメント閉じる
                setFragmentResult(TAG, bundleOf("isStamped" to true))
                dismiss()
            }
            if (dialogTag == "consumed") {
                // "input_data" holds the text entered in the dialog; true stamps the current page.
                onPasscodeInput(bundle.getString("input_data"), true)
            }
            if (dialogTag == "cancelConsumed") {
                onPasscodeInput(bundle.getString("input_data"), false)
            }
        }
        // Negative answers are received and ignored, so cancelling a dialog leaves the page
        // unchanged.
        setFragmentResultListener(
            StampCheckFragment::class.java.name + "dialog_negative_button",
            NoOpResultListener.noOpResultListener
        )
        // vieewModelの処理
        stampCheckViewModel.stampTickets.observe(viewLifecycleOwner) { stampTickets ->
            mAdapter.submitList(
                stampTickets
            )
        }
        // Added here after the view exists and removed in onDestroyView.
        util.addLogoutObserver()
        util.addMaintenanceObserver()

        stampCheckViewModel.onConsumeButton.observe(
            viewLifecycleOwner,
            EventObserver { onConsumeButtonClick() }
        )
        stampCheckViewModel.onVaccineButton.observe(viewLifecycleOwner, EventObserver {
            if (it == 1) {
                util.showVaccineLockDialog()
            }
        })
        // The list needs at least two URLs, since indexes 0 and 1 are read without a check.
        stampCheckViewModel.onVaccineGreenButton.observe(viewLifecycleOwner, EventObserver { urls: List<String> ->
            util
                .setCertificateView(view, urls[0], urls[1])
        })
    }

    /**
     * Called from the stamp views; each callback targets currentItem, and onStamped updates the
     * list before changing page.
     */
    val mStampedListener: BaseStampView.StampedListener = object : BaseStampView.StampedListener {
        override fun onStamped(isManual: Boolean) {
            stampCheckViewModel.changeConsumptionStatus(
                currentItem,
                true,
                isManual
            ) // ここでリストを更新する.
            changePageByStamped() // ページをめくる
        }

        override fun setStampImage(isStamped: Boolean) {
            stampCheckViewModel.setStampImage(
                currentItem,
                isStamped
            ) // ここでリストを更新する.
        }

        override fun setStampVisibility(visibility: Boolean) {
            stampCheckViewModel.setStampVisibility(
                currentItem,
                visibility
            ) // ここでリストを更新する.
        }
    }

    /**
     * The private constructor leaves the companion's single instance as the only one, used as the
     * negative-button listener.
     */
    internal class NoOpResultListener private constructor() :
        (String, Bundle) -> Unit {
        override fun invoke(s: String, bundle: Bundle) {}

        companion object {
            val noOpResultListener = NoOpResultListener()
        }
    }

    private fun onCloseClicked(view: View) {
        setFragmentResult(TAG, bundleOf("isStamped" to true))
        dismiss()
    }

    companion object {
        /**
         * TAG is the request key of every result this sheet sends, and FRAGMENT_RESULT_STAMP
         * matches the bundle key; every send in this class sets it to true.
         */
        const val TAG = "stamp_check"
        const val FRAGMENT_RESULT_STAMP = "isStamped"
    }
}
