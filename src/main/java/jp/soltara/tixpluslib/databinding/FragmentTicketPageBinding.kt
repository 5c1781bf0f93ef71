/*
 * View binding for one ticket page, with a SwipeBackLayout root, the navigation bar, the ticket
 * pager, the footer, the detail button and the ticket count. Setting viewModel calls
 * invalidateAll, which points the detail button and the footer's privilege button at the model.
 */
package jp.soltara.tixpluslib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.SwipeBackLayout
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel

/** fragment_ticket_page */
class FragmentTicketPageBinding private constructor(val root: SwipeBackLayout) {
    val ticketPageMainLayout: SwipeBackLayout = root
    val includeNavigationBar = TicketNavigationBarBinding(root.findViewById(R.id.include_navigation_bar))
    val includeViewPager = TicketViewPagerBinding(root.findViewById(R.id.include_view_pager))
    val includeFooter = TicketFooterBinding(root.findViewById(R.id.include_footer))
    val detailButton: TextView = root.findViewById(R.id.detail_button)
    val ticketsCount: TextView = root.findViewById(R.id.tickets_count)
    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: TicketPageViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    /** Binds the buttons to the view model again. */
    fun invalidateAll() {
        // With no model, listeners set earlier stay in place, since nothing clears them.
        val model = viewModel ?: return
        detailButton.setOnClickListener { model.onConcertDetailsButtonClick() }
        // Only the privilege handler is set here; the footer's back side handler keeps whatever it
        // held before.
        includeFooter.onPrivilege = { model.onPrivilegeButtonClick() }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTicketPageBinding =
            FragmentTicketPageBinding(inflater.inflate(R.layout.fragment_ticket_page, parent, attachToParent) as SwipeBackLayout)
    }
}
