/*
 * Binds the three includes the ticket screens share: the top bar, the ticket pager with its
 * indicators, and the footer. Each class takes the include's root view and finds its children
 * once; the screen bindings build them from their own roots. The footer keeps fixed click
 * listeners that call handlers which can be replaced, so owners change the behaviour by setting
 * onPrivilege and onBackInfo.
 */
package jp.soltara.tixpluslib.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.TextViewWrap
import jp.soltara.tixpluslib.ticket.TicketFooterItem

/** include_ticket_navigation_bar: the top bar of the ticket pages and sheets. */
class TicketNavigationBarBinding(val root: View) {
    val statusBarMarginArea: View = root.findViewById(R.id.status_bar_margin_area)
    val navigationMainLayout: ConstraintLayout = root.findViewById(R.id.navigation_main_layout)
    val headerTitle: TextViewWrap = root.findViewById(R.id.header_title)
    val customCloseButton: TextView = root.findViewById(R.id.custom_close_button)

    /** Tall screens (size flag 2) keep the bar clear of the status bar. */
    fun setNavigationBar(deviceSizeFlg: Int?) {
        val params = statusBarMarginArea.layoutParams
        // 24 dp in pixels, e.g. 63 px at density 2.625; any other flag, or null, sets the height
        // to 0.
        params.height = if (deviceSizeFlg == 2) (24 * root.resources.displayMetrics.density).toInt() else 0
        statusBarMarginArea.layoutParams = params
    }
}

/** include_ticket_view_pager: the ticket pager and its two page indicators. */
class TicketViewPagerBinding(val root: View) {
    val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)
    val indicatorFrame: FrameLayout = root.findViewById(R.id.indicator_frame)
    val indicator: TabLayout = root.findViewById(R.id.indicator)
    val indicator2: TabLayout = root.findViewById(R.id.indicator2)
}

/** include_ticket_footer: the privilege and back side buttons. */
class TicketFooterBinding(val root: View) {
    val privilegeButton: TextView = root.findViewById(R.id.privilege_button)
    val backInfoButton: TextView = root.findViewById(R.id.back_info_button)
    var onPrivilege: (() -> Unit)? = null
    var onBackInfo: (() -> Unit)? = null

    init {
        // The listeners read the handler at click time, so a handler set later still takes effect.
        privilegeButton.setOnClickListener { onPrivilege?.invoke() }
        backInfoButton.setOnClickListener { onBackInfo?.invoke() }
    }

    fun setFooter(item: TicketFooterItem?) {
        // A null item hides both buttons.
        privilegeButton.visibility = if (item?.showPrivilege == true) View.VISIBLE else View.GONE
        backInfoButton.visibility = if (item?.showBackInfo == true) View.VISIBLE else View.GONE
    }
}
