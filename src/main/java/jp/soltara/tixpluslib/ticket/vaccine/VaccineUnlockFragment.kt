/*
 * Shows the vaccine tickets of one order in a ViewPager2, lets the user stamp or unstamp each one
 * through a confirmation dialog, and returns to the caller once no ticket is left unstamped.
 * onCreateView reads orderNo and branchNoList from the arguments, has the view model build the
 * list, and the vaccineUnlocks LiveData fills the adapter. An unlock-button event opens a dialog
 * tagged "consumed" or "cancelConsumed". Its positive result comes back through a fragment result
 * listener, the passcode is checked, and the view model updates the current page. After a stamp,
 * the pager moves forward to the next status-0 ticket, or, if none is left and the stamp was not
 * manual, posts a result under TAG and pops back to "unlock_page".
 */
package jp.soltara.tixpluslib.ticket.vaccine

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentVaccineUnlockBinding
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView

/** ワクチン接種券のアンロック画面 */
class VaccineUnlockFragment : BaseFragment() {
    /**
     * Scoped to this fragment, so the ticket list and statuses last as long as the fragment does,
     * not just its view.
     */
    private val vaccineUnlockViewModel: VaccineUnlockViewModel by viewModels()
    /** 注文番号 */
    var orderNo = ""
    /** 枝番リスト */
    var branchNoList: List<Int> = ArrayList()
    /** ViewPager2のアダプタです */
    private lateinit var mAdapter: VaccineUnlockAdapter
    /** 背景フラグ */
    var backgroundFlg = 0
    /** ステータスバー用ビュー */
    lateinit var mStatusBarMargin: View
    /** ViewPager2 */
    private lateinit var mViewPager: ViewPager2

    /**
     * Every callback works on mViewPager.currentItem, so the page being stamped must be the one
     * shown. It also needs mViewPager, which is only set in onCreateView.
     */
    val mStampedListener = object : BaseStampView.StampedListener {
        override fun onStamped(isManual: Boolean) {
            vaccineUnlockViewModel.changeDisplayByVaccineUnlock(mViewPager.currentItem, true)
            changePageByStamped(isManual)
        }

        override fun setStampImage(isStamped: Boolean) {
            vaccineUnlockViewModel.setStampImage(mViewPager.currentItem, isStamped)
        }

        override fun setStampVisibility(visibility: Boolean) {
            vaccineUnlockViewModel.setStampVisibility(mViewPager.currentItem, visibility)
        }
    }

    /** ステータスが0のチケットが1枚もないかどうかを返します */
    private fun canStampedByAll(): Boolean {
        val userTickets = vaccineUnlockViewModel.mUserTickets
        return (branchNoList.indices).none {
            0 == vaccineUnlockViewModel.getVaccineStatus(
                userTickets[it].user_ticket_id
            )
        }
    }

    /** 手動でチケットをアンロックします */
    private fun manualUnlockTicket(isStamped: Boolean) {
        // A stamp goes through the listener, as an automatic stamp does, but with isManual true,
        // so the page may advance while the screen stays open. An unstamp only updates the
        // display.
        if (isStamped) {
            mStampedListener.onStamped(true)
        } else {
            vaccineUnlockViewModel.changeDisplayByVaccineUnlock(mViewPager.currentItem, false)
        }
    }

    /** パスコード入力時 */
    private fun onPasscodeInput(passcode: String?, isStamped: Boolean) {
        val consumedPasscode = vaccineUnlockViewModel.getConsumedPasscode(vaccineUnlockViewModel.mTickets)
        // The check is case-sensitive and applies only when the order has a consumed passcode.
        // With passcode "1234", input "1234" unlocks, while "12345" or a null input shows the
        // error dialog.
        if (!consumedPasscode.isNullOrEmpty() && !passcode.equals(consumedPasscode, ignoreCase = false)) {
            util.showPassCodeErrorDialog()
        } else {
            manualUnlockTicket(isStamped)
        }
    }

    /** アンロックボタン押下時 */
    private fun onUnlockButtonClick() {
        val userTickets = vaccineUnlockViewModel.mUserTickets
        val status = vaccineUnlockViewModel.getVaccineStatus(userTickets[mViewPager.currentItem].user_ticket_id)
        // Status 0 becomes a stamp request and status 1 an unstamp request. Status 2 opens no
        // dialog at all.
        val isStamped = when (status) {
            1 -> true
            2 -> return
            else -> false
        }
        val consumedPasscode = vaccineUnlockViewModel.getConsumedPasscode(vaccineUnlockViewModel.mTickets)
        // The tag picks which branch the positive-button listener in onViewCreated runs, so these
        // strings must match the ones checked there.
        val dialogTag = if (isStamped) "cancelConsumed" else "consumed"
        Dialog(VaccineUnlockFragment::class.java.name).apply {
            setDialogText(
                util.getLocaleString(R.string.dialog_title_consumption),
                util.getLocaleString(R.string.dialog_message_confirm),
                util.getLocaleString(R.string.button_ok),
                util.getLocaleString(R.string.button_cancel),
                this@VaccineUnlockFragment.requireContext()
            )
            // The passcode field is shown only when a consumed passcode exists, which matches the
            // check in onPasscodeInput.
            setPassCodeNeedFlg(!TextUtils.isEmpty(consumedPasscode))
        }.show(parentFragmentManager, dialogTag)
    }

    fun changePageByStamped(isManual: Boolean) {
        // The search looks only forward from the current page. With statuses [1, 1, 0] and page 0
        // shown, the pager jumps to page 2, and earlier unstamped pages are never revisited.
        for (i in mViewPager.currentItem + 1 until branchNoList.size) {
            if (0 == vaccineUnlockViewModel.getVaccineStatus(
                    vaccineUnlockViewModel.mUserTickets[i].user_ticket_id
                )
            ) {
                mViewPager.setCurrentItem(i)
                return
            }
        }
        // Manual stamps never close the screen. An automatic stamp closes it only when no ticket
        // has status 0.
        if (!isManual && canStampedByAll()) {
            parentFragmentManager.apply {
                setFragmentResult(
                    TAG,
                    bundleOf(
                        Pair(
                            FRAGMENT_RESULT_STAMP,
                            true
                        )
                    )
                )
                popBackStack(
                    "unlock_page",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
    }

    val currentItem: Int
        get() = mViewPager.currentItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // A missing "orderNo" argument becomes the text "null", not an empty string.
        orderNo = arguments?.getString("orderNo").toString()
        // Throws if "branchNoList" was not passed, so callers must always supply it.
        branchNoList = arguments?.getIntegerArrayList("branchNoList")!!
        val binding = FragmentVaccineUnlockBinding.inflate(inflater,  container, false).apply {
            val lifecycleOwner = viewLifecycleOwner
            mAdapter = VaccineUnlockAdapter(lifecycleOwner, vaccineUnlockViewModel, this@VaccineUnlockFragment)
            viewModel = vaccineUnlockViewModel
            this.lifecycleOwner = lifecycleOwner
            includeViewPager.viewPager.apply {
                adapter = mAdapter
                // The list is generated after the adapter is attached, and the vaccineUnlocks
                // observer in onViewCreated then submits it.
                vaccineUnlockViewModel.generateList(orderNo, branchNoList)
            }
            // Set here so the stamp listener and changePageByStamped can read the current page.
            mViewPager = includeViewPager.viewPager
            includeViewPager.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            includeViewPager.indicator.visibility = View.GONE
            includeViewPager.indicator2.visibility = View.VISIBLE
            includeViewPager.indicatorFrame.setBackgroundColor(Color.parseColor("#FFEA69"))
            includeViewPager.indicator2.setBackgroundColor(Color.parseColor("#FFEA69"))
            includeNavigationBar.apply {
                setNavigationBar(vaccineUnlockViewModel.setItemDeviceSizeFlg())
                mStatusBarMargin = statusBarMarginArea
                includeViewPager.run {
                    // The tab callback sets nothing, so indicator2 only follows the page position
                    // of viewPager.
                    TabLayoutMediator(indicator2, viewPager) { _, _ -> }.attach()
                }
            }
            val scene = FragmentUtil.Scene.VACCINE_UNLOCK
            val backgroundColor = util.getProjectBackgroundColor(scene)
            includeNavigationBar.apply {
                val navigationColor: Int = util.getNavigationColor(backgroundColor, scene)
                val navigationTextColor: Int = util.getNavigationTextColor(scene)
                navigationMainLayout.setBackgroundColor(navigationColor)
                headerTitle.text = util.getLocaleString(R.string.vaccinate_unlock_title)
                headerTitle.setTextColor(navigationTextColor)
            }
        }
        updateLayout(binding.root)
        // A fresh view starts as foreground, so the next onResume skips the login check.
        backgroundFlg = 0
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the add calls in onViewCreated, so observers do not build up across view
        // re-creations.
        util.removeLogoutObserver()
        util.removeMaintenanceObserver()
    }

    override fun onPause() {
        // Set before onPause so onResume knows the screen came back from the background.
        backgroundFlg = 1
        super.onPause()
    }

    override fun onResume() {
        // Login is checked only after a pause. An ApiLogoutError result shows the logout dialog,
        // and any other result is ignored.
        if (backgroundFlg == 1) {
            (vaccineUnlockViewModel.checkLogin() as? ApiLogoutError)?.let {
                util.showLogoutDialog(it)
            }
            backgroundFlg = 0
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Closing always reports FRAGMENT_RESULT_STAMP as true and pops the same back stack entry
        // as a full stamp.
        util.setCloseButton(view, true).setOnClickListener {
            parentFragmentManager.apply {
                setFragmentResult(
                    TAG, bundleOf(
                        FRAGMENT_RESULT_STAMP to true,
                    )
                )
                popBackStack(
                    "unlock_page",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }

        /** ---------- ダイアログのボタン押下結果を受け取ります ---------- */
        setFragmentResultListener(VaccineUnlockFragment::class.java.name + "dialog_positive_button") { _, bundle ->
            if (Dialog.getDialogTag(bundle) == vaccineUnlockViewModel.logout) {
                // The logout dialog passes the error code and login URL through its bundle, and
                // either may be null.
                val transferData = Dialog.getPassThroughBundle(bundle)
                vaccineUnlockViewModel.execLogout(transferData?.getInt("err_code"))
                util.openLoginWebView(transferData?.getString("transfer_url"))
            }
            if (Dialog.getDialogTag(bundle) == "consumed") {
                onPasscodeInput(bundle.getString("input_data"),  true)
            }
            if (Dialog.getDialogTag(bundle) == "cancelConsumed") {
                onPasscodeInput(bundle.getString("input_data"),  false)
            }
        }
        // Cancel needs no action, so the result is only consumed.
        setFragmentResultListener(VaccineUnlockFragment::class.java.name + "dialog_negative_button") { _, _ -> }

        /** ---------- ワクチンアンロックリストを取得 ---------- */
        vaccineUnlockViewModel.vaccineUnlocks.observe(viewLifecycleOwner) {
            // Each new list from the view model replaces the pages in the adapter.
            mAdapter.submitList(it)
        }

        /** ---------- ログアウト通知の受け取り Start ---------- */
        util.addLogoutObserver()

        /** ---------- メンテナンス通知の受け取り Start ---------- */
        util.addMaintenanceObserver()

        // Each unlock-button event from the view model opens the confirmation dialog for the page
        // currently shown.
        vaccineUnlockViewModel.onUnlockButton.observe(viewLifecycleOwner, EventObserver {
            onUnlockButtonClick()
        })
    }

    /**
     * The caller listens under TAG and reads FRAGMENT_RESULT_STAMP from the result bundle.
     */
    companion object {
        /** フラグメントリザルトに渡すキー */
        const val FRAGMENT_RESULT_STAMP = "isStamped"

        /** タグ */
        const val TAG = "vaccine_unlock"
    }
}
