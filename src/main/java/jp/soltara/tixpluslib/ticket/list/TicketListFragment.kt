/*
 * Shows one tab of the ticket list, chosen by the "position" argument, and opens dialogs, web
 * bottom sheets and ticket pages from it. onCreateView asks TicketListViewModel to build the list.
 * onViewCreated then observes the tab's status slot and the matching list LiveData, and each list
 * update goes to the adapter. One-shot view model events open dialogs, bottom sheets or a ticket
 * page. TicketListParentFragment shares static state with this class: backgroundFlg is set to 1 in
 * onPause and triggers a login check in the next visible onResume, and the mSwipeRefresh spinner
 * is stopped from here. Dialog button results arrive through fragment result listeners registered
 * in onResume under this class name plus a button suffix.
 */
package jp.soltara.tixpluslib.ticket.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import jp.soltara.tixpluslib.ColorGenerator
import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.ApiCommonError
import jp.soltara.tixpluslib.api.dataclass.ApiLogoutError
import jp.soltara.tixpluslib.databinding.FragmentTicketListBinding
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.Dialog
import jp.soltara.tixpluslib.ticket.EventObserver
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment
import jp.soltara.tixpluslib.ticket.web.InputKanaNameWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.ReceiveTicketWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

class TicketListFragment : BaseFragment() {
    /**
     * Navigation text colour read in onCreateView; every generateList and displayTicketList call
     * passes it so rows and empty texts share it, and it stays 0 until a view has been created.
     */
    private var textColor = 0
    /**
     * Set in onCreateView, so calling getPosition or reloadList before the first view exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var loadType: TicketListViewModel.LoadType
    /**
     * Scoped to this fragment by viewModels(), so each tab instance gets its own view model;
     * status, however, is read from the shared TicketListViewModel.mStatus.
     */
    private val ticketListViewModel: TicketListViewModel by viewModels()

    /**
     * 親の TicketListParentFragment を取得する
     */
    private val ticketListParentFragment: TicketListParentFragment?
        get() = if (parentFragment is TicketListParentFragment) {
            // Returns null when this fragment is hosted by any other parent, and callers then skip
            // opening their bottom sheet.
            parentFragment as TicketListParentFragment
        } else null

    private lateinit var ticketListAdapter: TicketListAdapter
    /**
     * A fragment field rather than view state, so it outlives view recreation and the FIRST_LOAD
     * substitution below happens only for the first view of a FUTURE tab.
     */
    private var isFirstCreateView = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        loadType = TicketListViewModel.LoadType.parse(arguments?.getInt("position"))
        // add data binding
        val binding = FragmentTicketListBinding.inflate(inflater, container, false)
        // ナビゲーションの文字色を取得
        val scene = FragmentUtil.Scene.TICKET_LIST
        textColor = util.getNavigationTextColor(scene)
        // A new adapter is created for each view and bound to the view lifecycle, so it never
        // holds a destroyed view's owner.
        ticketListAdapter = TicketListAdapter(viewLifecycleOwner, ticketListViewModel)
        binding.viewModel = ticketListViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.emptyTicketText1.text = util.getLocaleString(R.string.ticket_list_title)
        binding.emptyTicketText2.text = util.getLocaleString(R.string.ticket_list_empty_message)
        binding.ticketListRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.ticketListRecyclerView.adapter = ticketListAdapter

        // 初回表示時のみ FUTURE を FIRST_LOAD として読み込む
        var loadType = this.loadType
        if (loadType == TicketListViewModel.LoadType.FUTURE && isFirstCreateView) {
            isFirstCreateView = false
            loadType = TicketListViewModel.LoadType.FIRST_LOAD
        }
        val schemeUrl = arguments?.getString("scheme_url")
        // The scheme URL is consumed once: it is read, then cleared in the arguments, so a
        // recreated view does not pass it to generateList again.
        arguments?.putString("scheme_url", null)

        // チケットリストを生成
        ticketListViewModel.generateList(loadType, schemeUrl, false, textColor)
        ticketListViewModel.setDeviceSizeFlg()
        // 背景画像のカラーコードを取得
        val color = util.getProjectBackgroundColor(scene)!!
        binding.ticketListRecyclerView.setBackgroundColor(color)
        // The empty-state image tint is derived from the background colour through ColorGenerator
        // rather than set directly.
        binding.emptyTicketImage.setColorFilter(ColorGenerator.generate(color))
        binding.emptyTicketText1.setTextColor(textColor)
        binding.emptyTicketText2.setTextColor(textColor)
        // Resetting the flag here means a freshly created view does not trigger the login check in
        // the following onResume.
        TicketListParentFragment.backgroundFlg = 0
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addLogoutObserver and addMaintenanceObserver in onViewCreated, so each view
        // registers them once.
        util.removeLogoutObserver()
        util.removeMaintenanceObserver()
    }

    override fun onPause() {
        clearFragmentResultListener(javaClass.name + "dialog_positive_button")
        // Marks that the list was paused; the next onResume of a visible list uses it to re-check
        // login.
        TicketListParentFragment.backgroundFlg = 1
        super.onPause()
    }

    override fun onResume() {
        // Only a visible list checks login and clears the flag, so a hidden tab leaves the flag
        // for the visible one.
        if (this.isVisible) {
            if (TicketListParentFragment.backgroundFlg == 1) {
                // A logout result opens a dialog whose positive button returns through the
                // listener below with the tag ticketListViewModel.logout.
                val result = ticketListViewModel.checkLogin()
                if (result is ApiLogoutError) {
                    util.showLogoutDialog(result)
                }
                TicketListParentFragment.backgroundFlg = 0
            }
        }
        // The key is this class name plus the button suffix, matching Dialog(javaClass.name) in
        // showReceiveTicketDialog; registering again in each onResume replaces the previous
        // listener for that key.
        setFragmentResultListener(
            javaClass.name + "dialog_positive_button"
        ) { _, bundle ->
            val dialogTag = Dialog.getDialogTag(bundle)
            // Accepting the receive-tickets dialog both requests the face picture check and opens
            // the receive page; declining it, below, only requests the check.
            val receiveTicket = dialogTag == "receiveTickets"
            if (receiveTicket) {
                ticketListViewModel.requestCheckFacePic()
                receiveTicketsPage()
            }
            val facePicPopup = dialogTag == "facePicRegister"
            if (facePicPopup) {
                openWebSoltara(R.string.face_pic_register_url)
            }
            // ログアウト
            if (dialogTag == ticketListViewModel.logout) {
                // If no pass-through bundle came back, execLogout gets a null code and the login
                // web view gets a null URL.
                val passThrough = Dialog.getPassThroughBundle(bundle)
                ticketListViewModel.execLogout(passThrough?.getInt("err_code"))
                util.openLoginWebView(passThrough?.getString("transfer_url"))
            }
        }
        setFragmentResultListener(
            javaClass.name + "dialog_negative_button"
        ) { _, bundle ->
            val dialogTag = Dialog.getDialogTag(bundle)
            val receiveTicket = dialogTag == "receiveTickets"
            if (receiveTicket) {
                ticketListViewModel.requestCheckFacePic()
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // mStatus is indexed by the tab's type, so each tab observes its own slot; the !! throws
        // if the type is null.
        TicketListViewModel.mStatus[loadType.type!!].observe(
            viewLifecycleOwner,
            EventObserver { status: String ->
                onStateChanged(status)
                // ローディングで空のデータを表示しないようにガードを設ける
                if (status != ticketListViewModel.loading) {
                    ticketListViewModel.displayTicketList(loadType, textColor)
                }
            })

        // Only PAST reads pastList; FUTURE and any other type share futureList.
        when (loadType) {
            TicketListViewModel.LoadType.PAST -> ticketListViewModel.pastList.observe(
                viewLifecycleOwner
            ) { value: List<TicketListViewItem?>? ->
                ticketListAdapter.submitList(
                    value
                )
            }
            else -> {
                ticketListViewModel.futureList.observe(
                    viewLifecycleOwner
                ) { value: List<TicketListViewItem?>? ->
                    ticketListAdapter.submitList(
                        value
                    )
                }
                // SwipeRefreshLayoutによるチケットリスト更新の場合はスピナーを停止
                if (TicketListParentFragment.mSwipeRefresh.isRefreshing) {
                    TicketListParentFragment.mSwipeRefresh.isRefreshing = false
                }
            }
        }
        util.addLogoutObserver()
        util.addMaintenanceObserver()

        ticketListViewModel.onError.observe(viewLifecycleOwner, EventObserver { commonError: ApiCommonError ->
            util.showErrorDialogByApi(commonError)
        })
        ticketListViewModel.onReceiveTickets.observe(
            viewLifecycleOwner,
            EventObserver<String> {
                showReceiveTicketDialog()
            })

        ticketListViewModel.onKanaNameRegister.observe(viewLifecycleOwner,
            EventObserver { value: String ->
                if (value == util.getLocaleString(R.string.event_kana_register)) {
                    showKanaNameRegisterWeb()
                }
            })

        ticketListViewModel.onTransition.observe(viewLifecycleOwner,
            EventObserver { data: HashMap<String, String> ->
                val orderNo = data["orderNo"]
                val smartTicketFlg = data["smartTicketFlg"]
                val type = data["type"]
                // The !! throws NullPointerException if the event map lacks orderNo,
                // smartTicketFlg or type.
                openTicketPage(orderNo!!, smartTicketFlg!!, type!!)
            })

        // メモコレ起動時の処理
        ticketListViewModel.onCollection.observe(viewLifecycleOwner,
            EventObserver { collection: Array<String> ->
                val projectCode = util.preferences.getString("emtg_project_code", "")
                val sdkHost = util.preferences.getString("emtg_KEY_SDK_HOST", "")
                val collectionUrl = util.getLocaleString(R.string.memocolle_url)
                var url = ""
                // The first element picks the query string and the second is appended to it, e.g.
                // ["2","abc"] gives host + memocolle_url + project code + memocolle_query3 +
                // "abc"; any other first value leaves the URL empty.
                if (collection[0] == "1") {
                    url =
                        sdkHost + collectionUrl + projectCode + util.getLocaleString(R.string.memocolle_query2) + collection[1]
                }
                if (collection[0] == "2") {
                    url =
                        sdkHost + collectionUrl + projectCode + util.getLocaleString(R.string.memocolle_query3) + collection[1]
                }
                val bottomSheet = WebViewBottomSheet()
                bottomSheet.arguments = bottomSheet.getDefaultArguments(
                    url,
                    util.getLocaleString(R.string.modal_memocolle)
                )
                bottomSheet.show(parentFragmentManager)
            })

        // 未開封チケットページの表示
        ticketListViewModel.onOpenTickets.observe(viewLifecycleOwner,
            EventObserver { url: String ->
                receiveTicketsWithPhoneNumberError(url)
            })

        ticketListViewModel.onCheckPicMessage.observe(
            viewLifecycleOwner,
            EventObserver<String> {
                // The notice appears only on the FUTURE tab, which the field still holds even
                // after a first load, and only when a face picture ticket exists.
                if (loadType == TicketListViewModel.LoadType.FUTURE &&
                    ticketListViewModel.hasFacePicTicket()
                ) {
                    showFacePicNoticeDialog()
                }
            }
        )
    }

    /**
     * state(状態の文字列)でステータスの変化に合わせた処理を行う
     *
     * @param state ステータスの文字列
     */
    private fun onStateChanged(state: String) {
        // Statuses are compared with localized strings, so only an exact match of
        // common_success_tix stops the refresh spinner; loading and failure do nothing here.
        if (state == util.getLocaleString(R.string.common_loading_tix)) {
            //  ローディング処理
        } else if (state == util.getLocaleString(R.string.common_success_tix)) {
            //  成功処理
            TicketListParentFragment.mSwipeRefresh.isRefreshing = false
        } else if (state == util.getLocaleString(R.string.common_failed_tix)) {
            //  失敗処理
        }
    }

    /**
     * チケットページへ遷移
     *
     * @param orderNo        orderNo
     * @param smartTicketFlg smartTicketFlg
     * @param type           type
     */
    private fun openTicketPage(orderNo: String, smartTicketFlg: String, type: String) {
        // Only a flag of exactly "1" opens SmartTicketFragment; any other value opens
        // TicketPageFragment.
        val ticketPage: Fragment =
            if (smartTicketFlg == "1") SmartTicketFragment() else TicketPageFragment()
        val args = Bundle()
        args.putString("orderNo", orderNo)
        args.putString("type", type)
        ticketPage.arguments = args
        // The page replaces the container in the parent's own manager, outside this tab;
        // requireParentFragment throws if there is no parent.
        val fragmentManager =
            requireParentFragment().parentFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.slide_in_right_tix,
            R.anim.slide_out_left_tix,
            R.anim.slide_in_left_tix,
            R.anim.slide_out_right_tix
        )
        transaction.replace(R.id.ticket_replace_base_fragment, ticketPage)
        // The back stack entry lets Back return to the list with the reverse slide animations.
        transaction.addToBackStack("ticket_list")
        transaction.commit()
    }

    /**
     * 未開封チケットページを表示
     */
    private fun receiveTicketsPage() {
        // Reads the "EmtgPreferences" file directly, while the other methods read
        // util.preferences.
        val preferences = requireContext()
            .getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE)
        val projectCode = preferences.getString("emtg_project_code", "")
        val sdkHost = preferences.getString("emtg_KEY_SDK_HOST", "")
        val userId = preferences.getString("emtg_key_user_id", "")
        val uuid = preferences.getString("emtg_login_session_id", "")
        val langCode = preferences.getString("emtg_key_lang_code", "")
        // The values are joined without URL encoding, and a missing preference adds an empty
        // string, e.g. "?user_id=&uuid=…".
        val openTicketUrl =
            sdkHost + util.getLocaleString(R.string.receive_unopen_url) + projectCode +
                    "?user_id=" + userId + "&uuid=" + uuid + "&lang_code=" + langCode
        val parentFragment = ticketListParentFragment
        if (parentFragment != null) {
            val bottomSheet = ReceiveTicketWebViewBottomSheet()
            bottomSheet.arguments = bottomSheet.getDefaultArguments(
                openTicketUrl,
                util.getLocaleString(R.string.modal_receive)
            )
            bottomSheet.show(parentFragmentManager)
            // The listener is attached after show; the parent's startForResultWithRefresh gets the
            // sheet's result.
            bottomSheet.setResultListener(parentFragment.startForResultWithRefresh)
        }
    }

    /**
     * 未開封チケットページのURLを使用したWebViewの表示
     */
    private fun receiveTicketsWithPhoneNumberError(openTicketUrl: String) {
        // Same sheet as receiveTicketsPage, but the URL comes ready-made from the onOpenTickets
        // event.
        val parentFragment = ticketListParentFragment
        if (parentFragment != null) {
            val bottomSheet = ReceiveTicketWebViewBottomSheet()
            bottomSheet.arguments = bottomSheet.getDefaultArguments(
                openTicketUrl,
                util.getLocaleString(R.string.modal_receive)
            )
            bottomSheet.show(parentFragmentManager)
            bottomSheet.setResultListener(parentFragment.startForResultWithRefresh)
        }
    }

    /**
     * カナ名登録のWebViewを表示
     */
    private fun showKanaNameRegisterWeb() {
        val parentFragment = ticketListParentFragment
        if (parentFragment != null) {
            val projectCode = util.preferences.getString("emtg_project_code", "")
            val sdkHost = util.preferences.getString("emtg_KEY_SDK_HOST", "")
            val userId = util.preferences.getString("emtg_key_user_id", "")
            val uuid = util.preferences.getString("emtg_login_session_id", "")
            val langCode = util.preferences.getString("emtg_key_lang_code", "")
            // The same user, session and language query as receiveTicketsPage, here built with
            // string templates.
            val input = "?user_id=$userId&uuid=$uuid&lang_code=$langCode"
            val webUrl =
                sdkHost + util.getLocaleString(R.string.register_kana_name) + projectCode + input
            val bottomSheet = InputKanaNameWebViewBottomSheet()
            bottomSheet.arguments = bottomSheet.getDefaultArguments(
                webUrl,
                util.getLocaleString(R.string.modal_register_name)
            )
            bottomSheet.show(parentFragmentManager)
            bottomSheet.setResultListener(parentFragment.startForResultWithRefresh)
        }
    }

    /**
     * チケット受け取りを案内するダイアログを表示する
     */
    private fun showReceiveTicketDialog() {
        // The dialog is named after this class so its button results reach the listeners
        // registered in onResume.
        val dialog = Dialog(javaClass.name)
        dialog.setDialogText(
            "",
            util.getLocaleString(R.string.dialog_message_new_tickets),
            util.getLocaleString(R.string.button_received),
            util.getLocaleString(R.string.button_after),
            requireContext()
        )
        // The tag "receiveTickets" is what both result listeners compare against.
        dialog.show(parentFragmentManager, "receiveTickets")
    }

    /**
     * チケット一覧を生成する
     */
    fun firstLoadList() {
        // Always loads FIRST_LOAD with no scheme URL, whichever tab this is.
        ticketListViewModel.generateList(
            TicketListViewModel.LoadType.FIRST_LOAD,
            null,
            false,
            textColor
        )
    }

    fun getPosition(): Int? {
        // Returns the tab's type value, which may be null.
        return loadType.type
    }

    /**
     * チケット一覧を更新する
     */
    fun reloadList() {
        // Rebuilds the same tab's list with the third argument true, unlike the initial load.
        ticketListViewModel.generateList(loadType, null, true, textColor)
    }
}
