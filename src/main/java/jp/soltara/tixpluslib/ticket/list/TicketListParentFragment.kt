/*
 * Shows a two-page ticket list (ViewPager2 plus TabLayout) whose pages are TicketListFragment
 * instances, and colours the header, tabs and buttons from stored project settings. A refresh is
 * routed through tab selection. refreshTicketList turns the shared swipe spinner on and selects
 * tab 0. The tab listener then turns the spinner off and asks the matching page to reload, or to
 * do a first load when forceFirstLoad is set. Fragment results from other screens and the
 * receive-ticket web modal all lead to refreshTicketList. The spinner view and the flags live in
 * the companion object, so every instance shares them.
 */
package jp.soltara.tixpluslib.ticket.list

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import jp.soltara.tixpluslib.FragmentUtil
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.api.dataclass.DefaultProjectColor
import jp.soltara.tixpluslib.ticket.BaseBottomSheet
import jp.soltara.tixpluslib.ticket.BaseFragment
import jp.soltara.tixpluslib.ticket.TextViewWrap
import jp.soltara.tixpluslib.ticket.web.ReceiveTicketWebViewBottomSheet
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet

class TicketListParentFragment : BaseFragment() {
    private lateinit var ticketTabCollectionAdapter: TicketTabCollectionAdapter
    private lateinit var mViewPager: ViewPager2
    private var mTabLayout: TabLayout? = null
    private lateinit var mReceive: TextViewWrap
    private lateinit var mReloadButton: ImageButton
    private var mPendingIntent: PendingIntent? = null
    private var isSuspending = false
    /**
     * FragmentStateAdapter adds its pages to this fragment's childFragmentManager, so the pages
     * are scanned there; a page that has not been created yet gives null, and callers then skip
     * the reload.
     */
    private fun getChildFragment(position: Int): TicketListFragment? {
        childFragmentManager.fragments.forEach { childFragment ->
            when (childFragment) {
                is TicketListFragment -> {
                    if (childFragment.getPosition() == position) return childFragment
                }
            }
        }
        return null
    }

    // メモコレのWebViewモーダルを表示
    private fun onNewCollectionListButtonClick() {
        // ネットワーク接続されていない場合は処理を行わない
        if (!isOnline()) return
        // プリファレンス設定情報を取得
        val preference: SharedPreferences? = requireContext().getSharedPreferences(
            "EmtgPreferences",
            Context.MODE_PRIVATE
        )
        // 各種設定値取得
        val projectCode = preference?.getString("emtg_project_code", "").toString()
        // toString() on a null result gives the text "null"; a missing key gives the empty default
        // instead.
        val hostUrl = preference?.getString("emtg_KEY_SDK_HOST", "").toString()

        // The URL is joined as host, then localized path, then project code, then localized query,
        // with no encoding.
        val memocolleUrl =
            hostUrl + util.getLocaleString(R.string.memocolle_url) + projectCode + util.getLocaleString(R.string.memocolle_query1)
        val modal = WebViewBottomSheet().also {
            it.arguments = it.getDefaultArguments(
                memocolleUrl,
                util.getLocaleString(R.string.modal_memocolle)
            )
        }
        modal.show(parentFragmentManager)
    }

    // チケット受取のWebViewモーダルを表示
    private fun onReceiveTicketButtonClick() {
        // プリファレンス設定情報を取得
        val preference = requireContext().getSharedPreferences(
            "EmtgPreferences",
            Context.MODE_PRIVATE
        )
        // 各種設定値取得
        val projectCode = preference.getString("emtg_project_code", "")
        val userId = preference.getString("emtg_key_user_id", "")
        val sessionId = preference.getString("emtg_login_session_id", "")
        val langCode = preference.getString("emtg_key_lang_code", "")
        val hostUrl = preference.getString("emtg_KEY_SDK_HOST", "")

        // Values are concatenated without URL encoding, and a null preference value appears as the
        // text "null" in the query.
        val receiveNumberUrl =
            hostUrl + util.getLocaleString(R.string.receive_number_url) + projectCode + "?user_id=" + userId + "&uuid=" + sessionId + "&lang_code=" + langCode
        // The PendingIntent taken from this fragment's arguments is forwarded to the modal under
        // the same localized key it was read with.
        val modal = ReceiveTicketWebViewBottomSheet().also {
            it.arguments = it.getDefaultArguments(
                receiveNumberUrl,
                util.getLocaleString(R.string.modal_receive)
            ).also { bundle ->
                bundle.putParcelable(
                    util.getLocaleString(R.string.COMPILATION_PENDING_INTENT),
                    mPendingIntent
                )
            }
        }

        modal.show(parentFragmentManager)
        // The listener is attached after show(), and the modal's result is handled by
        // startForResultWithRefresh.
        modal.setResultListener(startForResultWithRefresh)
    }

    /**
     * Acts only when "result" equals RESULT_OK; a missing "result" reads as 0, which is not
     * RESULT_OK, so nothing happens.
     */
    val startForResultWithRefresh: (String, Bundle) -> Unit = { _: String, bundle: Bundle ->
        if (bundle.getInt("result") == Activity.RESULT_OK) {
            val receiveFlg = bundle.getBoolean("receiveTicketByNumber", false)
            // Any one of the three flags refreshes. Otherwise a refresh needs a non-empty string
            // under the localized key; for example, all flags false with result "x" still
            // refreshes.
            if (receiveFlg || bundle.getBoolean("force_receive", false) || bundle.getBoolean("name_kana_update", false)) {
                refreshTicketList()
            } else {
                val result = bundle.getString(util.getLocaleString(R.string.callback_result_request_list_load))
                if (!result.isNullOrEmpty()) {
                    refreshTicketList()
                }
            }
        }
    }

    /**
     * Does not reload directly: it shows the spinner and selects tab 0, and tabReload in the tab
     * listener does the load. If tab 0 is already selected, TabLayout reports a reselect, which
     * onTabReselected handles. Without a tab layout nothing loads, but forceFirstLoad stays stored
     * for the next tab-driven reload.
     */
    private fun refreshTicketList(isForce: Boolean = false) {
        forceFirstLoad = isForce
        if (mTabLayout != null) {
            mSwipeRefresh.isRefreshing = true
            mTabLayout!!.selectTab(mTabLayout!!.getTabAt(0), true)
        }
    }

    private fun setReceiveTicketButtonColor() {
        val prefs: SharedPreferences? = preferences

        // Colour comes from the "tab_text" preference, with the default project text colour when
        // the key is missing.
        val newColor = util.getProjectButtonBackgroundColor(
            prefs?.getString("tab_text", DefaultProjectColor.TEXT.code)
        )
        mReceive.setTextColor(newColor)
        mReceive.compoundDrawablesRelative[0]?.let {
            // mutate() gives this view its own drawable state, so the tint does not change other
            // users of the same drawable resource.
            val wrappedDrawable = it.mutate()
            DrawableCompat.setTint(wrappedDrawable, newColor)
        }
        mReloadButton.setColorFilter(newColor)
    }

    // タブの色のセット
    private fun setTabColor() {
        val backgroundColor = util.getProjectBackgroundColor(FragmentUtil.Scene.TICKET_LIST)
        val prefs: SharedPreferences? = preferences

        val tabTextCode = prefs?.getString("tab_text", DefaultProjectColor.TEXT.code)

        // タブ文字色・インジケーター色設定
        val selectedTab: Int = if (tabTextCode.isNullOrEmpty()) {
            util.getColorByResources(R.color.white_tix)
        } else {
            Color.parseColor("#${tabTextCode}")
        }

        // Computed exactly like selectedTab, so selected and unselected tabs look the same.
        val unselectedTab: Int = if (tabTextCode.isNullOrEmpty()) {
            util.getColorByResources(R.color.white_tix)
        } else {
            Color.parseColor("#${tabTextCode}")
        }
        // タブの背景色・インジケーター色・文字色
        mTabLayout?.setBackgroundColor(backgroundColor!!)
        mTabLayout?.setSelectedTabIndicatorColor(unselectedTab)
        mTabLayout?.setTabTextColors(
            selectedTab,
            selectedTab
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; this fragment inflates its own layout and passes it to
        // updateLayout.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_parent_ticket_list, container, false)
        updateLayout(view)
        return view
    }

    override fun onPause() {
        super.onPause()
        // Records whether the fragment was visible when it paused.
        isSuspending = isVisible
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = this.arguments
        // A null or false "ticketTab" keeps the scheme URL away from page 0. A missing "scheme"
        // becomes the text "null" through toString().
        val flg = bundle?.getBoolean("ticketTab")
        val schemeUrl = bundle?.getString("scheme").toString()
        mPendingIntent = bundle?.let {
            it.getPendingIntent(util.getLocaleString(R.string.COMPILATION_PENDING_INTENT))
        }

        ticketTabCollectionAdapter = TicketTabCollectionAdapter(this, flg, schemeUrl)
        mViewPager = view.findViewById(R.id.view_pager)
        mViewPager.adapter = ticketTabCollectionAdapter

        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})

        mTabLayout = view.findViewById(R.id.tab_layout)
        // Tab titles come from the adapter's string ids, so the adapter must be set on the pager
        // before attach().
        TabLayoutMediator(mTabLayout!!, mViewPager) { tab, position ->
            tab.text = util.getLocaleString(ticketTabCollectionAdapter.getItemTitleId(position))
        }.attach()

        val navigationView = view.findViewById<ConstraintLayout>(R.id.navigation_main_layout)
        val backgroundColor = util.getProjectBackgroundColor(FragmentUtil.Scene.TICKET_LIST)
        val color = util.getNavigationColor(backgroundColor, FragmentUtil.Scene.TICKET_LIST)

        // タイトルテキストの設定
        val title = view.findViewById<TextViewWrap>(R.id.header_title)
        title.text = util.getLocaleString(R.string.ticket_list_title)
        val textColor = util.getNavigationTextColor(FragmentUtil.Scene.TICKET_LIST)
        title.setTextColor(textColor)

        // 背景色(ナビバー)
        navigationView?.setBackgroundColor(color)

        // リロードボタンの設定
        mReloadButton = view.findViewById(R.id.reload_button)
        mReloadButton.visibility = View.VISIBLE
        mReloadButton.setOnClickListener { onReloadClick() }

        // 受信ボタンの設定
        mReceive = view.findViewById(R.id.ticket_receive)
        mReceive.visibility = View.VISIBLE
        mReceive.text = util.getLocaleString(R.string.ticket_list_receive)
        mReceive.setOnClickListener { onReceiveTicketClick() }

        setReceiveTicketButtonColor()
        setTabColor()

        mTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            private fun tabReload(tabPosition: Int) {
                // Acts only while the spinner is on, which in practice means refreshTicketList
                // requested it; an ordinary tab tap with the spinner off loads nothing.
                if (mSwipeRefresh.isRefreshing) {
                    mSwipeRefresh.isRefreshing = false
                    val currentFragment = getChildFragment(tabPosition)
                    if (forceFirstLoad) {
                        // On a forced first load, every bottom sheet and dialog on the parent
                        // manager is dismissed. The flag is then cleared, so later refreshes use
                        // reloadList.
                        parentFragmentManager.fragments.forEach {
                            when (it) {
                                is BaseBottomSheet -> {
                                    it.dismiss()
                                }
                                is DialogFragment -> {
                                    it.dismiss()
                                }
                            }
                        }
                        forceFirstLoad = false
                        currentFragment?.firstLoadList()
                    } else {
                        currentFragment?.reloadList()
                    }
                }
            }

            // タブ選択
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabReload(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Reselecting reloads only for the position whose number equals
                // LoadType.FUTURE.type. This covers refreshTicketList reselecting an already
                // selected tab 0.
                if (tab.position == TicketListViewModel.LoadType.FUTURE.type) tabReload(tab.position)
            }
        })

        // スワイプ更新
        mSwipeRefresh = view.findViewById(R.id.refresh)
        // The spinner view is stored in the companion object, so the tab listener and result
        // listeners reach it there.
        mSwipeRefresh.setOnRefreshListener { onRefresh() }

        // Each listener below is keyed by a localized string, so senders must use the same
        // resource text as the request key.
        startForResultWithResetRefreshFlg(R.string.fragment_result_return_ticket_list)
        setFragmentResultListener(util.getLocaleString(R.string.fragment_result_distribution_cancel_end)) { _, _ -> refreshTicketList() }
        setFragmentResultListener(util.getLocaleString(R.string.fragment_result_distribution_return_end)) { _, _ -> refreshTicketList() }
        setFragmentResultListener(util.getLocaleString(R.string.fragment_result_request_list_load)) { _, _ -> refreshTicketList() }
        // Only the first-load request forces firstLoadList; the other three results do a normal
        // reload.
        setFragmentResultListener(util.getLocaleString(R.string.fragment_result_request_list_first_load)) { _, _ -> refreshTicketList(true) }
        // collectionListFlgは設定値をBooleanに変換したもの
        val collectionListFlg = preferences?.getBoolean("collection_list_flg", false) == true
        util.setCollectionListButton(view.rootView, collectionListFlg)
            .setOnClickListener {
                // onNewCollectionListButtonClick()はメモコレモーダルを開くメソッド
                onNewCollectionListButtonClick()
            }
    }

    /**
     * On a result for the given key, backgroundFlg is reset to 0 and the spinner stops, without
     * reloading the list.
     */
    private fun startForResultWithResetRefreshFlg(stringResId: Int) {
        setFragmentResultListener(
            util.getLocaleString(stringResId)
        ) { _, _ ->
            backgroundFlg = 0
            // スワイプ解除
            mSwipeRefresh.apply {
                isRefreshing = false
            }
        }
    }

    /**
     * Unlike refreshTicketList, this stops the spinner at once and reloads the current page
     * directly, without going through tab selection.
     */
    private fun onRefresh() {
        mSwipeRefresh.isRefreshing = false
        val currentFragment = getChildFragment(mViewPager.currentItem)
        currentFragment?.reloadList()
    }

    private fun onReloadClick() {
        // A page that is not yet created gives null, and nothing happens.
        val currentFragment = getChildFragment(mViewPager.currentItem)
        currentFragment?.reloadList()
    }

    private fun onReceiveTicketClick() = onReceiveTicketButtonClick()

    /**
     * Builds one fresh TicketListFragment per page, each told its position through the "position"
     * argument.
     */
    class TicketTabCollectionAdapter(
        fragment: Fragment,
        private var isSelected: Boolean?,
        private val schemeUrl: String
    ) : FragmentStateAdapter(fragment) {
        // Two title ids give two pages; the list index is both the page position and the tab's
        // title.
        private val tabTitle = listOf(R.string.ticket_list_feature, R.string.ticket_list_past)

        override fun getItemCount(): Int = tabTitle.size

        override fun createFragment(position: Int): Fragment {
            val fragment = TicketListFragment()
            fragment.arguments = Bundle().apply {
                putInt("position", position)
                // The scheme URL goes only to the first creation of page 0, because isSelected is
                // then set to false; a recreated page 0 does not receive it again.
                if (position == 0 && isSelected == true) {
                    putString("scheme_url", schemeUrl)
                    isSelected = false
                }
            }
            return fragment
        }

        fun getItemTitleId(position: Int): Int {
            return tabTitle[position]
        }
    }

    companion object {
        /**
         * These values are static, so all instances of this fragment share one spinner reference
         * and one pair of flags.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var mSwipeRefresh: SwipeRefreshLayout
        var forceFirstLoad: Boolean = false
        var backgroundFlg: Int = 0
    }
}
