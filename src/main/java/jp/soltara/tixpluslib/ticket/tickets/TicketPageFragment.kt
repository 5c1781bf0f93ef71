/*
 * Shows the tickets of one order as horizontal pages and turns the one-shot events of a
 * TicketPageViewModel into dialogs, bottom sheets and screen changes. onCreateView builds the
 * binding, adapter and pager and asks the view model for the items of orderNo. onViewCreated then
 * registers result listeners for the check sheets and the dialog buttons, observes the view
 * model's events, and finally runs checkIsFirstDisplay. Every Dialog built here gets this class's
 * name, and the same name prefixes the two button result keys, which are then told apart by dialog
 * tag. onPause sets backgroundFlg, and onResume reads it to decide whether to check the login
 * again and possibly go back to the list.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.database.table.TicketType
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.databinding.FragmentTicketPageBinding
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.CustomLifecycleObserver
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.TextViewWrap
import jp.soltara.tixpluslib.ticket.TicketPageBaseFragment
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView
import jp.soltara.tixpluslib.ticket.tickets.qrcheck.QRCheckFragment
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckFragment
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockFragment
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

class TicketPageFragment : TicketPageBaseFragment() {
    /**
     * Assigned in onCreateView and fed by the tickets observer in onViewCreated, so it must not be
     * touched before the view exists.
     */
    lateinit var mAdapter: TicketPageAdapter

    /**
     * Read by currentItem, currentTicket and most event handlers; any of them used before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var mViewPager: ViewPager2
    private var observer: CustomLifecycleObserver? = null
    private val fragmentViewId = R.id.ticket_page_main_layout
    var type = ""
    /**
     * 0 while the page is in the foreground and 1 after onPause; onResume runs the login check
     * only at 1, and the check sheet listeners set it back to 0.
     */
    var backgroundFlg = 0
    /**
     * True only from item generation until the first onPageSelected, so updateTicketViews gets
     * true exactly once per created view.
     */
    var isFirst = false
    /**
     * Set when the face picture notice arrives while the warning message dialog is showing; either
     * warning dialog button then shows the notice and clears it.
     */
    var isFacePicNeed = false

    private val ticketPageViewModel: TicketPageViewModel by viewModels()

    /**
     * Hands the base class the same instance this fragment uses, so base helpers and this class
     * share one state.
     */
    override val viewModel: TicketPageBaseViewModel
        get() = ticketPageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base class is ignored; only its side effects are kept, and this
        // binding's root is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentTicketPageBinding.inflate(inflater, container, false)

        // With no "type" argument, toString on the null value gives the text "null", not an empty
        // string, and that is what the adapter receives.
        type = arguments?.getString("type").toString()

        mAdapter = TicketPageAdapter(type, viewLifecycleOwner, ticketPageViewModel, this)

        binding.viewModel = ticketPageViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.includeViewPager.viewPager.adapter = mAdapter

        // Runs before the count text below reads mUserTickets.size, and isFirst is raised right
        // after so the first page selection passes true.
        ticketPageViewModel.generateTicketItemsByOrderNo(orderNo)
        isFirst = true

        mViewPager = binding.includeViewPager.viewPager
        binding.includeViewPager.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.includeViewPager.indicator.visibility = View.VISIBLE
        binding.includeViewPager.indicator2.visibility = View.GONE
        binding.includeNavigationBar.setNavigationBar(ticketPageViewModel.setItemDeviceSizeFlg())
        binding.detailButton.text =
            util.getLocaleString(R.string.ticket_face_concert_detail)
        // Starts at page 1; with three user tickets the two values passed are 1 and 3.
        binding.ticketsCount.text =
            util.getLocaleString(R.string.ticket_count, 1, ticketPageViewModel.mUserTickets.size)

        // The configure lambda is empty, so the tab layout serves as a page indicator with no tab
        // text.
        TabLayoutMediator(binding.includeViewPager.indicator, binding.includeViewPager.viewPager) { _, _ -> }.attach()

        // Swiping back sends the same return result as the back button in onViewCreated before
        // popping the back stack.
        binding.ticketPageMainLayout.setOnSwipeBack {
            setFragmentResult(util.getLocaleString(R.string.fragment_result_return_ticket_list), bundleOf())
            parentFragmentManager.popBackStack()
        }

        mViewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            // Called for the first page too, which is where isFirst is spent. Example: selecting
            // position 2 of 5 tickets passes 3 and 5 to the count string and loads the footer for
            // item 2. invalidateAll makes the binding re-evaluate every expression after the view
            // model change.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.ticketsCount.text =
                    util.getLocaleString(R.string.ticket_count, position + 1, ticketPageViewModel.mUserTickets.size)
                binding.includeFooter.setFooter(ticketPageViewModel.getFooterItem(mViewPager.currentItem))
                ticketPageViewModel.updateTicketViews(isFirst)
                isFirst = false
                binding.invalidateAll()
            }
        })

        // Only for size flag 2: the pager's maximum height becomes 1.4 times the display width, so
        // a 1080 width gives 1512, truncated to an Int.
        if (ticketPageViewModel.setDeviceSizeFlg() == 2) {
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            var deviceWidth = ticketPageViewModel.getDisplayWidth(requireContext())
            deviceWidth = (deviceWidth * 1.4).toInt()
            layoutParams.matchConstraintMaxHeight = deviceWidth
            binding.includeViewPager.viewPager.layoutParams = layoutParams
        }

        // A null project color falls back to the bundled drawable, and the navigation color is
        // still worked out from the possibly null value.
        val backgroundColor = util.getProjectBackgroundColor(FragmentUtil.Scene.TICKET_PAGE)
        if (backgroundColor != null) {
            binding.ticketPageMainLayout.setBackgroundColor(backgroundColor)
        } else {
            binding.ticketPageMainLayout.background =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ticket_background)
        }
        val navigationColor = util.getNavigationColor(backgroundColor, FragmentUtil.Scene.TICKET_PAGE)
        binding.includeNavigationBar.navigationMainLayout.setBackgroundColor(navigationColor)
        // Cleared here; onViewCreated writes the localized title into the same header view.
        binding.includeNavigationBar.headerTitle.text = ""

        updateLayout(binding.root)

        // Hidden by default; a certificate view is filled later through setCertificateView when
        // the vaccine green button event fires.
        binding.root.findViewById<FrameLayout>(R.id.vaccine_view_frame).visibility = View.GONE

        val backgroundImage = binding.root.findViewById<ImageView>(R.id.ticket_background)
        // Glide plays the animated background, bound to this fragment's lifecycle.
        Glide.with(this).asGif().load(R.drawable.ticket_background_animation).into(backgroundImage)

        // Resets the flag for a freshly created view, so the first onResume skips the login check.
        backgroundFlg = 0
        return binding.root
    }

    /**
     * Null until the view model's device size LiveData has a value.
     */
    val deviceSizeFlg: Int?
        get() = ticketPageViewModel.getDeviceSizeFlg().value

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the addLogoutObserver and addMaintenanceObserver calls made in onViewCreated, so
        // each new view registers them again.
        util.removeLogoutObserver()
        util.removeMaintenanceObserver()
    }

    override fun onPause() {
        // Set before the base onPause so the next onResume knows the page went to the background.
        backgroundFlg = 1
        super.onPause()
    }

    override fun onResume() {
        // 背景フラグが１の場合ログインチェックを行う
        if (backgroundFlg == 1) {
            // A logout error only shows the logout dialog. Otherwise, unless callOtherApp is set,
            // the page goes back to the list with a first-load request. It stays when a stamp or
            // QR check sheet is among the parent manager's fragments, or when a WebViewBottomSheet
            // was opened with the memocolle flag set.
            val result = ticketPageViewModel.checkLogin()
            if (result is ApiLogoutError) {
                util.showLogoutDialog(result)
            } else if (!callOtherApp) {
                // スタンプ・QR確認画面やメモコレ表示中のWebViewが無ければ一覧へ戻る
                var isDisplaying = false
                for (fragment in parentFragmentManager.fragments) {
                    if (fragment is StampCheckFragment || fragment is QRCheckFragment) {
                        isDisplaying = true
                        break
                    }
                    if (fragment is WebViewBottomSheet) {
                        val args = fragment.arguments
                        if (args != null) {
                            isDisplaying =
                                args.getBoolean(util.getLocaleString(R.string.is_displaying_memocolle), false)
                            if (isDisplaying) {
                                break
                            }
                        }
                    }
                }
                if (!isDisplaying) {
                    setFragmentResult(util.getLocaleString(R.string.fragment_result_request_list_first_load), bundleOf())
                    parentFragmentManager.popBackStack()
                }
            }
            // Cleared in every branch, so one trip to the background triggers at most one check.
            backgroundFlg = 0
        }
        super.onResume()
    }

    val currentItem: Int
        get() {
            return mViewPager.currentItem
        }

    private fun currentTicket(): Tickets {
        // Indexes mTickets by pager position, so mTickets must have at least as many entries as
        // the pager has pages.
        return ticketPageViewModel.mTickets[mViewPager.currentItem]
    }

    /**
     * 初期セットアップ処理. FragmentViewのインスタンス生成が完了した段階で呼び出される.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextViewWrap>(R.id.header_title)
        title.text = util.getLocaleString(R.string.ticket_face_title)
        title.setTextColor(util.getNavigationTextColor(FragmentUtil.Scene.TICKET_LIST))
        // The back button sends the same return result as the swipe gesture.
        util.setBackButton(view, true).setOnClickListener {
            setFragmentResult(util.getLocaleString(R.string.fragment_result_return_ticket_list), bundleOf())
            parentFragmentManager.popBackStack()
        }
        // A missing isStamped key reads as false, so only a confirmed stamp marks the page as
        // opened and refreshes it; QR results below are handled the same way.
        setFragmentResultListener("stamp_check") { _, result ->
            backgroundFlg = 0
            val isStamped = result.getBoolean("isStamped")
            if (isStamped) {
                changeStatus()
            }
        }
        setFragmentResultListener("qr_check") { _, result ->
            backgroundFlg = 0
            val isStamped = result.getBoolean("isStamped")
            if (isStamped) {
                changeStatus()
            }
        }
        // After an unlock the views are refreshed and the first display decision runs again, which
        // may open the stamp or QR sheet.
        setFragmentResultListener("vaccine_unlock") { _, result ->
            backgroundFlg = 0
            val isStamped = result.getBoolean("isStamped")
            if (isStamped) {
                ticketPageViewModel.updateTicketViews()
                checkIsFirstDisplay(ticketPageViewModel)
            }
        }
        // Every button result is checked against each tag in turn. The logout tag is the view
        // model's value. Its pass-through bundle gives err_code, 0 if the key is absent and null
        // if there is no bundle, plus the URL for the login web view.
        setFragmentResultListener(TicketPageFragment::class.java.name + "dialog_positive_button") { _, result ->
            val tag = Dialog.getDialogTag(result)
            if (tag == ticketPageViewModel.logout) {
                val bundle = Dialog.getPassThroughBundle(result)
                val errCode = bundle?.getInt("err_code")
                ticketPageViewModel.execLogout(errCode)
                util.openLoginWebView(bundle?.getString("transfer_url"))
            }
            if (tag == "returnButtonClick") {
                ticketPageViewModel.onExecuteReturn(mViewPager.currentItem)
            }
            if (tag == "returnDistributionSuccess") {
                setFragmentResult(util.getLocaleString(R.string.fragment_result_distribution_return_end), bundleOf())
                parentFragmentManager.popBackStack()
            }
            if (tag == "vaccineLock") {
                ticketPageViewModel.changeDisplayForVaccineStatus(mViewPager.currentItem)
            }
            // Both consumption tags carry the typed passcode; consumed asks for consumption and
            // cancelConsumed for reverting it.
            if (tag == "consumed") {
                onPasscodeInput(result.getString("input_data"), true)
            }
            if (tag == "cancelConsumed") {
                onPasscodeInput(result.getString("input_data"), false)
            }
            if (tag == util.getLocaleString(R.string.dialog_tag_return_cloak_finish)) {
                setFragmentResult(util.getLocaleString(R.string.fragment_result_return_cloak), bundleOf())
                parentFragmentManager.popBackStack()
            }
            if (tag == "mirror") {
                onMirrorPasscodeInput(result.getString("input_data"), true)
            }
            if (tag == "facePicRegister") {
                openWebSoltara(R.string.face_pic_register_url)
            }
            if (tag == "vaccineRegister") {
                openWebSoltara(R.string.vaccinate_register_url)
            }
            // Marks the warning as shown for the current ticket, but the reloaded ticket for mCid
            // always replaces index 0. A deferred face picture notice is shown before the stamp
            // screen is considered.
            if (tag == "warningMessage") {
                ticketPageViewModel.changeWarningMessageStatus(currentTicket(), true)
                ticketPageViewModel.mTickets.set(0, ticketPageViewModel.storedTicket(ticketPageViewModel.mCid))
                if (isFacePicNeed) {
                    showFacePicNoticeDialog()
                    isFacePicNeed = false
                }
                openScreenToEntry(ticketPageViewModel)
            }
        }
        // Dismissing the warning only marks the page opened and refreshes; unlike the positive
        // button it does not go on to openScreenToEntry.
        setFragmentResultListener(TicketPageFragment::class.java.name + "dialog_negative_button") { _, result ->
            val tag = Dialog.getDialogTag(result)
            if (tag == "warningMessage") {
                ticketPageViewModel.changeOpenedDisplayStatus()
                ticketPageViewModel.updateTicketViews()
                if (isFacePicNeed) {
                    showFacePicNoticeDialog()
                    isFacePicNeed = false
                }
            }
            // Declining the face picture dialogs moves on to the vaccination dialog when the view
            // model asks for it.
            if (tag == "facePic" || tag == "facePicRegister") {
                if (ticketPageViewModel.isShowVaccinateDialog) {
                    setVaccinateDialog()
                }
            }
        }
        // Each new ticket list from the view model replaces the adapter's list.
        ticketPageViewModel.tickets.observe(viewLifecycleOwner) { list -> mAdapter.submitList(list) }

        util.addLogoutObserver()
        util.addMaintenanceObserver()

        // The redisplay button makes the same choice as checkIsFirstDisplay: warning dialog first,
        // otherwise the stamp or QR entry.
        ticketPageViewModel.getOnEnterRedisplayButton().observe(viewLifecycleOwner, EventObserver {
            if (checkWarningMessageShow(currentTicket())) {
                val text = ticketPageViewModel.formatTextForNewLine(currentTicket().warning_message!!)
                util.showWarningMessageDialog(text)
            } else {
                openScreenToEntry(ticketPageViewModel)
            }
        })
        ticketPageViewModel.getOnFacePicMessage().observe(viewLifecycleOwner, EventObserver {
            // The notice waits while a fragment tagged warningMessage exists, so two dialogs never
            // stack.
            if (parentFragmentManager.findFragmentByTag("warningMessage") == null) {
                showFacePicNoticeDialog()
            } else {
                isFacePicNeed = true
            }
        })
        ticketPageViewModel.getOnVaccinateNotRegister().observe(viewLifecycleOwner, EventObserver {
            setVaccinateDialog()
        })
        ticketPageViewModel.getOnContactCompanion().observe(viewLifecycleOwner, EventObserver { tag -> showContactDialog(tag) })
        ticketPageViewModel.getOnMirrorButton().observe(viewLifecycleOwner, EventObserver {
            onMirrorButtonClick()
        })
        ticketPageViewModel.getOnCancelButton().observe(viewLifecycleOwner, EventObserver { tag -> showDistributionDialog(tag) })
        ticketPageViewModel.getOnReturnButton().observe(viewLifecycleOwner, EventObserver { tag -> showDistributionDialog(tag) })
        ticketPageViewModel.getOnDistributionReturned().observe(viewLifecycleOwner, EventObserver { tag ->
            showDistributionDialog(tag)
        })
        // The current page index goes along so the return dialog acts on the ticket being viewed.
        ticketPageViewModel.getOnReturnCloak().observe(viewLifecycleOwner, EventObserver { tag ->
            showReturnCloakDialog(
                tag,
                mViewPager.currentItem
            )
        })
        ticketPageViewModel.getOnPrivilegeButton().observe(viewLifecycleOwner, EventObserver {
            onPrivilegeButtonClick(ticketPageViewModel.mTickets[mViewPager.currentItem])
        })
        ticketPageViewModel.getOnConsumeButton().observe(viewLifecycleOwner, EventObserver {
            onConsumeButtonClick()
        })
        ticketPageViewModel.getOnConcertDetailsButton().observe(viewLifecycleOwner, EventObserver {
            // mTicketInfo is indexed by the same pager position as mTickets.
            onConcertDetailsButtonClick(ticketPageViewModel.mTicketInfo[mViewPager.currentItem].win_ticket_detail_sp_content)
        })
        ticketPageViewModel.getOnVaccineButton().observe(viewLifecycleOwner, EventObserver { code ->
            when (code) {
                0 -> openScreenToUnlock(ticketPageViewModel)
                1 -> util.showVaccineLockDialog()
            }
        })
        ticketPageViewModel.getOnVaccineGreenButton().observe(viewLifecycleOwner, EventObserver { data ->
            util.setCertificateView(view, data[0], data[1])
        })
        ticketPageViewModel.getOnError().observe(viewLifecycleOwner, EventObserver { error ->
            util.showErrorDialogByApi(error)
        })
        ticketPageViewModel.getOnMapIcon().observe(viewLifecycleOwner, EventObserver { openMapApp(it.latitude, it.longitude) })
        // Runs last, so the listeners for the warning dialog's buttons are already registered when
        // it opens.
        checkIsFirstDisplay(ticketPageViewModel)
    }

    /**
     * 画面表示時にどの画面に遷移するか判定するメソッド
     * 注意喚起メッセージの表示
     * スタンプ画面を開く
     */
    fun checkIsFirstDisplay(viewModel: TicketPageViewModel) {
        // Also run again after a vaccine unlock result, so the warning check is repeated against
        // the then current ticket.
        if (checkWarningMessageShow(currentTicket())) {
            val warningMessage = currentTicket().warning_message
            val text = viewModel.formatTextForNewLine(warningMessage!!)
            util.showWarningMessageDialog(text)
        } else {
            openScreenToEntry(viewModel)
        }
    }

    /**
     * Shared by the stamp and QR check results: mark the page as opened, then rebuild the ticket
     * views.
     */
    private fun changeStatus() {
        ticketPageViewModel.changeOpenedDisplayStatus()
        ticketPageViewModel.updateTicketViews()
    }

    /**
     * Given to stamp views through the adapter. A stamp records consumption for the current page,
     * and the image and visibility callbacks ignore their argument and refresh every view.
     */
    val mStampedListener: BaseStampView.StampedListener = object : BaseStampView.StampedListener {
        override fun onStamped(isManual: Boolean) {
            ticketPageViewModel.changeConsumptionStatus(currentItem, true, isManual)
        }

        override fun setStampImage(isStamped: Boolean) {
            ticketPageViewModel.updateTicketViews()
        }

        override fun setStampVisibility(visibility: Boolean) {
            ticketPageViewModel.updateTicketViews()
        }
    }

    private fun manualConsumeTicket(consume: Boolean) {
        // Consuming goes through the stamp listener with isManual true, so it is recorded like a
        // hand stamp; reverting calls the view model directly with isManual false.
        if (consume) {
            mStampedListener.onStamped(true)
        } else {
            ticketPageViewModel.changeConsumptionStatus(mViewPager.currentItem, false, false)
        }
    }

    private fun onConsumeButtonClick() {
        // The dialog tag follows the current ticket's stamped state, and its positive result comes
        // back to onPasscodeInput with true or false. A passcode field is requested only when the
        // ticket has a non-empty passcode.
        val isStamped: Boolean = ticketPageViewModel.isStamped(
            ticketPageViewModel.mUserTickets[mViewPager.currentItem].user_ticket_id
        )
        val passcode = ticketPageViewModel.getConsumedPasscode(ticketPageViewModel.mTickets[mViewPager.currentItem])
        val tag = if (isStamped) "cancelConsumed" else "consumed"
        val dialog = Dialog(TicketPageFragment::class.java.name)
        val title = util.getLocaleString(R.string.dialog_title_consumption)
        val message = util.getLocaleString(R.string.dialog_message_confirm)
        val positiveButton = util.getLocaleString(R.string.button_ok)
        val negativeButton = util.getLocaleString(R.string.button_cancel)
        dialog.setDialogText(title, message, positiveButton, negativeButton, requireContext())
        dialog.setPassCodeNeedFlg(!TextUtils.isEmpty(passcode))
        dialog.show(parentFragmentManager, tag)
    }

    private fun onMirrorButtonClick() {
        val dialog = Dialog(TicketPageFragment::class.java.name)
        val title = util.getLocaleString(R.string.dialog_title_consumption)
        val message = util.getLocaleString(R.string.dialog_message_confirm)
        val positiveButton = util.getLocaleString(R.string.button_ok)
        val negativeButton = util.getLocaleString(R.string.button_cancel)
        dialog.setDialogText(title, message, positiveButton, negativeButton, requireContext())
        // The passcode field is needed only when mirrorPasscode is non-empty; the "mirror" tag
        // routes the input to onMirrorPasscodeInput.
        dialog.setPassCodeNeedFlg(!TextUtils.isEmpty(ticketPageViewModel.mirrorPasscode))
        dialog.show(parentFragmentManager, "mirror")
    }

    private fun onMirrorPasscodeInput(code: String?, consume: Boolean) {
        // Kotlin's null-safe equals treats two nulls as equal, so with no mirror passcode a null
        // input passes; any other mismatch shows the error dialog.
        if (!code.equals(ticketPageViewModel.mirrorPasscode)) {
            util.showPassCodeErrorDialog()
        } else {
            ticketPageViewModel.changeMirrorStatus(mViewPager.currentItem, code)
        }
    }

    private fun onPasscodeInput(code: String?, consume: Boolean) {
        val passcode = ticketPageViewModel.getConsumedPasscode(ticketPageViewModel.firstTicket())
        // The passcode comes from firstTicket, not the current page. A null or empty passcode
        // accepts any input; otherwise only an exact match consumes or reverts.
        if (passcode != null && passcode.isNotEmpty() && !code.equals(passcode)) {
            util.showPassCodeErrorDialog()
        } else {
            manualConsumeTicket(consume)
        }
    }

    private fun openScreenToEntry(viewModel: TicketPageViewModel) {
        // Nothing opens outside the stamp term or when canStamp gives null or an empty list for
        // the order.
        if (!viewModel.withinStampTerm(currentTicket())) {
            return
        }
        val canStampList = viewModel.canStamp(orderNo)
        if (canStampList != null && canStampList.isNotEmpty()) {
            // The sheet opens one second later on the main thread; the guard drops it if the
            // fragment was detached or its state saved in the meantime.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (!isAdded || isStateSaved) return@postDelayed // the page or the app was left within the second
                    // The list is fetched again when the delay ends. For concerts that require
                    // vaccination, unlockable branches are added: canStamp [1, 2] and canUnlock
                    // [3] give [1, 2, 3].
                    var branchNoList = viewModel.canStamp(orderNo) as MutableList<Int>?
                    if (viewModel.checkRequiredVaccineConcert(viewModel.mCid)) {
                        val unlockList = viewModel.canUnlock(orderNo) as MutableList<Int>?
                        if (branchNoList != null) {
                            branchNoList = branchNoList.plus(unlockList as Iterable<Int>).toMutableList()
                        }
                    }
                    if (branchNoList != null && branchNoList.isNotEmpty()) {
                        val stampType = currentTicket().stamp_type
                        // STAMP opens the stamp sheet and QR the QR sheet; any other stamp type
                        // opens nothing.
                        val sheet: BaseBottomSheet? = if (stampType == TicketType.STAMP.value) {
                            StampCheckFragment()
                        } else if (stampType == TicketType.QR.value) {
                            QRCheckFragment()
                        } else {
                            null
                        }
                        if (sheet != null) {
                            val args = Bundle()
                            args.putString("orderNo", orderNo)
                            // The cast needs the list to be an ArrayList at runtime; the
                            // toMutableList result above always is one.
                            args.putIntegerArrayList("branchNoList", branchNoList as ArrayList<Int>)
                            sheet.arguments = args
                            sheet.show(parentFragmentManager)
                        }
                    }
                },
                1000
            )
        }
    }

    private fun openScreenToUnlock(viewModel: TicketPageViewModel) {
        // Uses the same one-second delay and guard as openScreenToEntry. A non-null unlock list
        // opens the unlock screen even when empty, placed in this fragment's own container id
        // under the tag unlock_page.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                if (!isAdded || isStateSaved) return@postDelayed // the page or the app was left within the second
                val unlockList = viewModel.canUnlock(orderNo) as MutableList<Int>?
                if (unlockList != null) {
                    val unlockFragment = VaccineUnlockFragment()

                    val args = Bundle()
                    args.putString("orderNo", orderNo)
                    args.putIntegerArrayList("branchNoList", unlockList as ArrayList<Int>)
                    unlockFragment.arguments = args

                    showUpFragment(id, unlockFragment, "unlock_page")
                }
            },
            1000
        )
    }
}
