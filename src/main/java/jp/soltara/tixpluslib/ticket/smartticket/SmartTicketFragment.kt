/*
 * Shows one order's smart tickets in a RecyclerView backed by SmartTicketViewModel, and turns the
 * view model's one-shot events into dialogs, bottom sheets and child screens. onCreateView builds
 * the binding, loads the list for orderNo and styles the page. onViewCreated then registers the
 * fragment-result listeners and LiveData observers and ends with checkIsFirstDisplay. Every Dialog
 * created here is given this class's name, and positive-button choices come back to one listener
 * that branches on the dialog tag. backgroundFlg is shared by onPause, onResume and the gate pass
 * and vaccine result listeners: it marks a pause so that onResume re-checks login and may pop back
 * to the ticket list.
 */
package jp.soltara.tixpluslib.ticket.smartticket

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
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentSmartticketBinding
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.TextViewWrap
import jp.soltara.tixpluslib.ticket.TicketPageBaseFragment
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel
import jp.soltara.tixpluslib.ticket.smartticket.gatepass.GatePassFragment
import jp.soltara.tixpluslib.ticket.vaccine.VaccineUnlockFragment
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

class SmartTicketFragment : TicketPageBaseFragment() {
    private val fragmentViewId: Int = R.id.smart_ticket_main_layout
    private val smartTicketViewModel: SmartTicketViewModel by viewModels()
    /**
     * Created in onCreateView; the smartTicketList observer in onViewCreated submits lists to it,
     * so it must be assigned before that observer is registered.
     */
    private lateinit var smartTicketAdapter: SmartTicketAdapter
    /**
     * Assigned in onCreateView. fixGatepassButton stores "1" (enabled) or "0" (disabled) in its
     * tag, and onClickGatePassButton reads that tag to decide whether to go on.
     */
    lateinit var mGatePassButton: ImageView
    /**
     * Holds 0 or 1. onPause sets 1, and onResume resets it to 0 after acting on it. The gate pass
     * and vaccine unlock result listeners also clear it, so coming back from those screens does
     * not count as a return from the background.
     */
    private var backgroundFlg: Int = 0

    /**
     * Hands the base fragment the same view model instance this page uses.
     */
    override val viewModel: TicketPageBaseViewModel get() = smartTicketViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the base class setup is wanted here; its returned view is discarded in favour of
        // this binding's root.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentSmartticketBinding.inflate(inflater, container, false)
        // The adapter takes the view lifecycle owner, so it is rebuilt each time the view is
        // recreated.
        smartTicketAdapter = SmartTicketAdapter(viewLifecycleOwner, smartTicketViewModel)

        binding.apply {
            viewModel = smartTicketViewModel
            this.lifecycleOwner = viewLifecycleOwner
            smartTicketRecyclerView.layoutManager = LinearLayoutManager(context)
            smartTicketRecyclerView.adapter = smartTicketAdapter

            // Loads the tickets for orderNo. The result reaches the adapter through the
            // smartTicketList observer registered in onViewCreated.
            smartTicketViewModel.setSmartTicketListItem(orderNo)

            includeSmartTicketNavigationBar.setNavigationBar(smartTicketViewModel.setItemDeviceSizeFlg())
            includeSmartticketFooter.setFooter(smartTicketViewModel.setFooterVisibility())

            // This first refresh passes true, while the refreshes triggered by gate pass and
            // vaccine results call it with no argument.
            smartTicketViewModel.updateTicketViews(true)

            // ClipOutlineProvider together with clipToOutline keeps the list's children drawn
            // within the outline that provider supplies.
            smartTicketRecyclerView.outlineProvider = ClipOutlineProvider()
            smartTicketRecyclerView.clipToOutline = true

            // A swipe back behaves like the back button set in onViewCreated: it posts the
            // return-to-list result and pops this page.
            smartTicketMainLayout.setOnSwipeBack {
                setFragmentResult(util.getLocaleString(R.string.fragment_result_return_ticket_list), bundleOf())
                parentFragmentManager.popBackStack()
            }

            // ゲートパスボタンの処理
            mGatePassButton = root.findViewById(R.id.gate_pass_enter) as ImageView
            mGatePassButton.setOnClickListener { onClickGatePassButton(it) }

            // A project colour for the SMART_TICKET scene wins; if there is none, the default
            // ticket drawable is used. The navigation bar colour is derived from the same
            // possibly-null value.
            val backgroundColor = util.getProjectBackgroundColor(FragmentUtil.Scene.SMART_TICKET)
            if (backgroundColor != null) {
                smartTicketMainLayout.setBackgroundColor(backgroundColor)
            } else {
                smartTicketMainLayout.background = AppCompatResources.getDrawable(requireContext(), R.drawable.ticket_background)
            }
            val navigationColor = util.getNavigationColor(backgroundColor, FragmentUtil.Scene.SMART_TICKET)
            includeSmartTicketNavigationBar.navigationMainLayout.setBackgroundColor(navigationColor)
            // Cleared here; onViewCreated later sets the localized title through the header_title
            // view.
            includeSmartTicketNavigationBar.headerTitle.text = ""

            root.also { updateLayout(it) }

            // setBackgroundImage
            val vaccineViewFrame = root.findViewById(R.id.vaccine_view_frame) as FrameLayout
            // The vaccine frame starts hidden and the animated GIF background is loaded. Because
            // Glide is given this fragment, the request follows the fragment's lifecycle.
            vaccineViewFrame.visibility = View.GONE
            Glide.with(this@SmartTicketFragment)
                .asGif()
                .load(R.drawable.ticket_background_animation)
                .into(root.findViewById(R.id.ticket_background) as ImageView)
            // A fresh view starts in the not-paused state.
            backgroundFlg = 0
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Removes the logout and maintenance observers that onViewCreated adds, keeping the add
        // and remove calls paired per view.
        super.onDestroyView()
        util.removeLogoutObserver()
        util.removeMaintenanceObserver()
    }

    override fun onPause() {
        // Set before super so the next onResume knows the page was paused.
        backgroundFlg = 1
        super.onPause()
    }

    override fun onResume() {
        // Runs only after a pause. checkLogin is called synchronously; a logout error shows the
        // logout dialog. Otherwise, unless callOtherApp is set, the page returns to the list,
        // except when a gate pass screen or a memo collection web sheet is still open.
        if (backgroundFlg == 1) {
            when (val apiResult = smartTicketViewModel.checkLogin()) {
                is ApiLogoutError -> {
                    util.showLogoutDialog(apiResult)
                }
                else ->
                    if (!callOtherApp) {
                        // メモコレが開いていない状態なら一覧に戻る
                        run backToList@{
                            // The labelled run block lets the loop leave through
                            // return@backToList, which skips the result and the pop below.
                            for (pageFragment in parentFragmentManager.fragments) {
                                if (pageFragment is GatePassFragment) {
                                    return@backToList
                                } else {
                                    if (pageFragment is WebViewBottomSheet) {
                                        // Missing arguments or a missing key count as not
                                        // displaying the memo collection.
                                        val isDisplayingMemoCollection = pageFragment.arguments?.getBoolean(util.getLocaleString(R.string.is_displaying_memocolle), false) ?: false
                                        if (isDisplayingMemoCollection)
                                            return@backToList
                                    }
                                }
                            }
                            // Asks the list to reload from the first page, then pops this page.
                            setFragmentResult(util.getLocaleString(R.string.fragment_result_request_list_first_load), bundleOf())
                            parentFragmentManager.popBackStack()
                        }
                    }
            }
            // Cleared on every branch, so a resume that was not preceded by a pause does nothing.
            backgroundFlg = 0
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextViewWrap>(R.id.header_title).apply {
            text = util.getLocaleString(R.string.ticket_face_title)
            // The text colour is taken for the TICKET_LIST scene.
            setTextColor(util.getNavigationTextColor(FragmentUtil.Scene.TICKET_LIST))
        }
        util.setBackButton(view, true).also {
            it.setOnClickListener {
                setFragmentResult(util.getLocaleString(R.string.fragment_result_return_ticket_list), bundleOf())
                parentFragmentManager.popBackStack()
            }
        }

        // Must run after onCreateView has assigned mGatePassButton.
        fixGatepassButton()

        // When a stamp was made on the gate pass screen, the tickets are refreshed and the button
        // state is recomputed from the new stamp data.
        setFragmentResultListener("gate_pass") { _, bundle ->
            backgroundFlg = 0
            if (bundle.getBoolean("isStamped")) {
                smartTicketViewModel.updateTicketViews()
                fixGatepassButton()
            }
        }

        setFragmentResultListener("vaccine_unlock") { _, bundle ->
            backgroundFlg = 0
            // After a successful unlock, the first-display check runs again, so the warning dialog
            // or the gate pass screen can follow straight away.
            if (bundle.getBoolean("isStamped")) {
                smartTicketViewModel.updateTicketViews()
                checkIsFirstDisplay(smartTicketViewModel)
            }
        }

        // The key is this class's name plus a suffix, and this class's name is also what every
        // Dialog created here receives.
        val dialogPositiveKey = SmartTicketFragment::class.java.name + "dialog_positive_button"
        setFragmentResultListener(dialogPositiveKey) { _, bundle ->
            val dialogTag = Dialog.getDialogTag(bundle)
            // The pass-through bundle is whatever the dialog was given when it was opened; without
            // one, the reads below yield null.
            val passThroughBundle = Dialog.getPassThroughBundle(bundle)

            if (dialogTag == smartTicketViewModel.logout) {
                // The error code and transfer URL come from the pass-through bundle of the logout
                // dialog. Logout runs first, then the login web view opens.
                smartTicketViewModel.execLogout(passThroughBundle?.getInt("err_code"))
                util.openLoginWebView(passThroughBundle?.getString("transfer_url"))
            }

            if (dialogTag == "returnButtonClick") {
                smartTicketViewModel.onExecuteReturn()
            }

            if (dialogTag == "returnDistributionSuccess") {
                setFragmentResult(util.getLocaleString(R.string.fragment_result_distribution_return_end), bundleOf())
                parentFragmentManager.popBackStack()
            }

            if (dialogTag == "vaccineLock") {
                smartTicketViewModel.changeDisplayForVaccineStatus()
            }

            if (dialogTag == "consumed") {
                // input_data is the passcode typed into the dialog. The "consumed" tag stamps the
                // ticket and "cancelConsumed" cancels the stamp; both go through the same passcode
                // check.
                val passcode = bundle.getString("input_data")
                onPasscodeInput(passcode, true)
            }

            if (dialogTag == "cancelConsumed") {
                val passcode = bundle.getString("input_data")
                onPasscodeInput(passcode, false)
            }

            if (dialogTag == "mirror") {
                val passThroughBundle = Dialog.getPassThroughBundle(bundle)
                // A null position, when there is no pass-through bundle, becomes 0 in
                // onMirrorPasscodeInput.
                val position = passThroughBundle?.getInt("position")
                val passcode = bundle.getString("input_data")
                onMirrorPasscodeInput(position, passcode, true)
            }

            if (dialogTag == "warningMessage") {
                // Marks the first ticket's warning as handled and replaces mTickets[0] with the
                // stored copy read by mCid. Only after that does the flow continue to the gate
                // pass screen.
                smartTicketViewModel.changeWarningMessageStatus(smartTicketViewModel.firstTicket(), true)
                val updatedTicket = smartTicketViewModel.storedTicket(smartTicketViewModel.mCid)
                smartTicketViewModel.mTickets[0] = updatedTicket

                openScreenToEntry(smartTicketViewModel)
            }

            if (dialogTag == "vaccineRegister") {
                openWebSoltara(R.string.vaccinate_register_url)
            }
        }

        val dialogNegativeKey = SmartTicketFragment::class.java.name + "dialog_negative_button"
        // Registered with an empty body, so a negative choice only closes the dialog.
        setFragmentResultListener(dialogNegativeKey) { _, _ -> }

        smartTicketViewModel.smartTicketList.observe(viewLifecycleOwner) {
            smartTicketAdapter.submitList(it)
        }

        // Paired with the removals in onDestroyView.
        util.addLogoutObserver()
        util.addMaintenanceObserver()

        // Cancel, return and distribution-returned events all open the same distribution dialog
        // with the event's payload.
        smartTicketViewModel.onCancelButton.observe(viewLifecycleOwner, EventObserver {
            showDistributionDialog(it)
        })

        smartTicketViewModel.onContactCompanion.observe(viewLifecycleOwner, EventObserver {
            showContactDialog(it)
        })

        smartTicketViewModel.onMirrorButton.observe(viewLifecycleOwner, EventObserver { position ->
            onMirrorButtonClick(position)
        })

        smartTicketViewModel.onReturnButton.observe(viewLifecycleOwner, EventObserver {
            showDistributionDialog(it)
        })

        smartTicketViewModel.onDistributionReturned.observe(viewLifecycleOwner, EventObserver {
            showDistributionDialog(it)
        })

        // The event's number goes to the return-cloak dialog together with a fixed second argument
        // of 0.
        smartTicketViewModel.onReturnCloak.observe(viewLifecycleOwner, EventObserver { number ->
            showReturnCloakDialog(number, 0)
        })

        smartTicketViewModel.onPrivilegeButton.observe(viewLifecycleOwner, EventObserver {
            onPrivilegeButtonClick(smartTicketViewModel.firstTicket())
        })

        smartTicketViewModel.onConsumeButton.observe(viewLifecycleOwner, EventObserver {
            onConsumeButtonClick()
        })

        smartTicketViewModel.onConcertDetailsButton.observe(viewLifecycleOwner, EventObserver {
            onConcertDetailsButtonClick(smartTicketViewModel.firstTicketInfo().win_ticket_detail_sp_content)
        })

        smartTicketViewModel.onBackInfoButton.observe(viewLifecycleOwner, EventObserver {
            // Mode 0 is Context.MODE_PRIVATE.
            val sharedPref = requireContext().getSharedPreferences("EmtgPreferences", 0)
            val projectCode = sharedPref.getString("emtg_project_code", "").toString()
            val sdkHost = sharedPref.getString("emtg_KEY_SDK_HOST", "").toString()
            val userId = sharedPref.getString("emtg_key_user_id", "")
            val langCode = sharedPref.getString("emtg_key_lang_code", "")
            // Missing preferences become empty strings. For example, userId "u1" and langCode
            // "ja" end the URL with "<projectCode>?user_id=u1&lang_code=ja".
            val backInfoUrl = sdkHost + util.getLocaleString(R.string.back_info_url) + projectCode + "?user_id=" + userId + "&lang_code=" + langCode
            val bottomSheet = WebViewBottomSheet()
            bottomSheet.arguments = bottomSheet.getDefaultArguments(backInfoUrl, util.getLocaleString(R.string.ticket_face_back_off))
            bottomSheet.show(parentFragmentManager)
        })

        smartTicketViewModel.onVaccineButton.observe(viewLifecycleOwner, EventObserver {
            // Code 0 opens the unlock screen and code 1 shows the lock dialog; any other value
            // does nothing.
            when (it) {
                // ワクチン接種の確認画面に飛ぶ
                0 -> openScreenToUnlock(smartTicketViewModel)
                // ワクチン接種失効メッセージ
                1 -> util.showVaccineLockDialog()
            }
        })

        smartTicketViewModel.onVaccineGreenButton.observe(viewLifecycleOwner, EventObserver {
            // The payload is read by index: element 0 is the certificate URL and element 1 is the
            // QR URL. It therefore needs at least two entries.
            val vaccineCertificateUrl = it[0]
            val qrUrl = it[1]
            util.setCertificateView(view, vaccineCertificateUrl, qrUrl)
        })

        smartTicketViewModel.onError.observe(viewLifecycleOwner, EventObserver {
            util.showErrorDialogByApi(it)
        })
        // Opens an external map app at the event's latitude and longitude.
        smartTicketViewModel.onMapIcon.observe(viewLifecycleOwner, EventObserver { openMapApp(it.latitude, it.longitude) })

        smartTicketViewModel.onVaccinateNotRegister.observe(viewLifecycleOwner, EventObserver {
            setVaccinateDialog()
        })

        // Runs last, so the warning dialog it may open already has its result listener in place.
        checkIsFirstDisplay(smartTicketViewModel)
    }

    /**
     * Lets outside code read and set the pause marker that onResume acts on.
     */
    fun getBackgroundFlg(): Int {
        return backgroundFlg
    }

    fun setBackgroundFlg(backgroundFlg: Int) {
        this.backgroundFlg = backgroundFlg
    }

    private fun fixGatepassButton() {
        // The button is enabled only when three things hold: the first ticket is within its stamp
        // term, the tickets can be displayed, and canStamp returns a non-empty list for orderNo. A
        // null list counts as empty.
        if (smartTicketViewModel.withinStampTerm(smartTicketViewModel.firstTicket()) &&
            smartTicketViewModel.isCanDisplayTickets()
        ) {
            val canStampList = smartTicketViewModel.canStamp(orderNo)
            if (canStampList != null && canStampList.isNotEmpty()) {
                mGatePassButton.setImageResource(R.drawable.gatepass_enter_on)
                mGatePassButton.visibility = View.VISIBLE
                mGatePassButton.tag = "1"
                return
            }
        }
        // The button stays visible even when disabled; only its image and tag change.
        mGatePassButton.setImageResource(R.drawable.gatepass_enter_off)
        mGatePassButton.visibility = View.VISIBLE
        mGatePassButton.tag = "0"
    }

    /**
     * Stamps or cancels the stamp, then recomputes the gate pass button from the new state.
     */
    private fun manualConsumeTicket(stamped: Boolean) {
        if (stamped)
            smartTicketViewModel.onManualStamp()
        else
            smartTicketViewModel.onCancelStamp()
        fixGatepassButton()
    }

    // ゲートパスボタンを押したときの処理
    private fun onClickGatePassButton(view: View) {
        // A disabled button (tag "0") ignores taps. An enabled one either shows the pre-opening
        // warning dialog, whose confirmation leads to openScreenToEntry through the
        // "warningMessage" branch, or opens the entry flow directly.
        if (view.tag == "1") {
            // 開門前警告メッセージの表示確認
            if (checkWarningMessageShow(smartTicketViewModel.firstTicket())) {
                val warningMessage = smartTicketViewModel.firstTicket().warning_message!!
                // 改行コードを補正
                val formattedWarningMessage = smartTicketViewModel.formatTextForNewLine(warningMessage)
                // 開門前警告メッセージ
                util.showWarningMessageDialog(formattedWarningMessage)
            } else {
                // 開門前警告メッセージ表示不要なら通常の処理
                openScreenToEntry(smartTicketViewModel)
            }
        }
    }

    // 消し込み
    private fun onConsumeButtonClick() {
        // The current stamp state picks the tag. A stamped ticket gets "cancelConsumed", which
        // later calls onCancelStamp; an unstamped one gets "consumed", which calls onManualStamp.
        val isStamped = smartTicketViewModel.isStamped()
        // この時点では消し込み状態の変更はしない
        val verificationCode = smartTicketViewModel.getConsumedPasscode(smartTicketViewModel.firstTicket())
        val tag = if (isStamped) "cancelConsumed" else "consumed"

        Dialog(SmartTicketFragment::class.java.name).apply {
            val title = util.getLocaleString(R.string.dialog_title_consumption)
            val body = util.getLocaleString(R.string.dialog_message_confirm)
            val positiveButton = util.getLocaleString(R.string.button_ok)
            val negativeButton = util.getLocaleString(R.string.button_cancel)
            setDialogText(title, body, positiveButton, negativeButton, this@SmartTicketFragment.requireContext())
            // The dialog asks for a passcode only when the first ticket has a verification code.
            setPassCodeNeedFlg(!TextUtils.isEmpty(verificationCode))
            show(this@SmartTicketFragment.parentFragmentManager, tag)
        }
    }

    // ミラーボタン
    private fun onMirrorButtonClick(position: Int) {
        // The position reaches the result listener only through the pass-through bundle, since the
        // tag is always "mirror".
        val verificationCode = smartTicketViewModel.mirrorPasscode
        val tag = "mirror"
        val passThroughBundle = Bundle()
        passThroughBundle.putInt("position", position)

        Dialog(SmartTicketFragment::class.java.name).apply {
            val title = util.getLocaleString(R.string.dialog_title_consumption)
            val body = util.getLocaleString(R.string.dialog_message_confirm)
            val positiveButton = util.getLocaleString(R.string.button_ok)
            val negativeButton = util.getLocaleString(R.string.button_cancel)
            setDialogText(title, body, positiveButton, negativeButton, this@SmartTicketFragment.requireContext())
            setPassCodeNeedFlg(!TextUtils.isEmpty(verificationCode))
            setPassThroughBundle(passThroughBundle)
            show(this@SmartTicketFragment.parentFragmentManager, tag)
        }
    }

    // passcode入力
    private fun onPasscodeInput(passcode: String?, stamped: Boolean) {
        val verificationCode = smartTicketViewModel.getConsumedPasscode(smartTicketViewModel.firstTicket())
        // A null or empty verification code accepts any input. Otherwise the match is exact and
        // case-sensitive: with code "AB12", input "ab12" shows the error dialog.
        if (verificationCode.isNullOrEmpty() || passcode.equals(verificationCode, ignoreCase = false)) {
            // 確認コードが未設定の場合はそのまま続行
            manualConsumeTicket(stamped)
        } else {
            util.showPassCodeErrorDialog()
        }
    }

    private fun onMirrorPasscodeInput(position: Int?, passcode: String?, stamped: Boolean) {
        val verificationCode = smartTicketViewModel.mirrorPasscode
        // Unlike onPasscodeInput, there is no bypass for an empty code. The input must equal
        // mirrorPasscode exactly, and Kotlin's nullable equals treats two nulls as equal.
        if (passcode.equals(verificationCode, ignoreCase = false)) {
            smartTicketViewModel.changeMirrorStatus(position ?: 0, passcode)
        } else {
            util.showPassCodeErrorDialog()
        }
    }

    // ゲートを開く画面へ
    private fun openScreenToEntry(smartTicketViewModel: SmartTicketViewModel) {
        // Nothing opens outside the stamp term or when canStamp has no entries.
        if (smartTicketViewModel.withinStampTerm(smartTicketViewModel.firstTicket()).not())
            return
        val canStampList = smartTicketViewModel.canStamp(orderNo)
        if (canStampList != null && canStampList.isNotEmpty()) {
            // コンサートで事前解除必要な場合
            var branchNoList = smartTicketViewModel.canDisplay(orderNo) as MutableList<Int>?
            if(smartTicketViewModel.checkRequiredVaccineConcert(smartTicketViewModel.mCid)){
                // When the concert requires vaccination, only branches that can be both displayed
                // and unlocked remain. For example, canDisplay [1, 2, 3] and canUnlock [2, 3, 4]
                // leave [2, 3].
                val unlockList = smartTicketViewModel.canUnlock(orderNo) as MutableList<Int>?
                branchNoList = branchNoList?.intersect(unlockList as Iterable<Int>)?.toMutableList()
            }
            // A null or empty branch list opens nothing. Otherwise the gate pass sheet opens one
            // second later with orderNo and the branch numbers as arguments.
            if (!branchNoList.isNullOrEmpty()) {
                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    if (!isAdded || isStateSaved) return@postDelayed // the page or the app was left within the second
                    val fragment = GatePassFragment()
                    val bundle = Bundle()
                    bundle.putString("orderNo", orderNo)
                    bundle.putIntegerArrayList("branchNoList", branchNoList as ArrayList<Int>)
                    fragment.arguments = bundle
                    fragment.show(parentFragmentManager)
                }, 1000)
            }
        }
    }

    // 解除画面を開く
    private fun openScreenToUnlock(smartTicketViewModel: SmartTicketViewModel) {
        // After one second, the unlock screen opens in this fragment's container with tag
        // "unlock_page". A null canUnlock result opens nothing.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded || isStateSaved) return@postDelayed // the page or the app was left within the second

            val unlockList = smartTicketViewModel.canUnlock(orderNo) as MutableList<Int>?
            if (unlockList != null) {
                val fragment = VaccineUnlockFragment()
                val bundle = Bundle()
                bundle.putString("orderNo", orderNo)
                bundle.putIntegerArrayList("branchNoList", unlockList as ArrayList<Int>)
                fragment.arguments = bundle
                showUpFragment(id, fragment, "unlock_page")
            }
        }, 1000)
    }

    // 初回表示時に実行されるか条件分岐
    fun checkIsFirstDisplay(smartTicketViewModel: SmartTicketViewModel) {
        // 該当チケットの開門前警告メッセージ
        if (checkWarningMessageShow(smartTicketViewModel.firstTicket())) {
            // Runs on first display and after a vaccine unlock. A due warning for the first ticket
            // shows its dialog first; otherwise the entry flow opens directly.
            val warningMessage = smartTicketViewModel.firstTicket().warning_message!!
            // 改行コードを補正
            val formattedWarningMessage = smartTicketViewModel.formatTextForNewLine(warningMessage)
            // 開門前警告メッセージ
            util.showWarningMessageDialog(formattedWarningMessage)
        } else {
            // 開門前警告メッセージ表示不要なら通常の処理
            openScreenToEntry(smartTicketViewModel)
        }
    }
}
