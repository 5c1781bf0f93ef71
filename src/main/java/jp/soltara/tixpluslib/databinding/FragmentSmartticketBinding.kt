/*
 * View binding for the smart ticket screen, whose root is a SwipeBackLayout. Setting viewModel
 * sends the footer's privilege and back side clicks to it; lifecycleOwner is only stored.
 */
package jp.soltara.tixpluslib.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.SwipeBackLayout
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel

/** fragment_smartticket */
class FragmentSmartticketBinding private constructor(val root: SwipeBackLayout) {
    val smartTicketMainLayout: SwipeBackLayout = root
    val smartTicketRecyclerView: RecyclerView = root.findViewById(R.id.smart_ticket_recycler_view)
    val includeSmartTicketNavigationBar = TicketNavigationBarBinding(root.findViewById(R.id.include_smart_ticket_navigation_bar))
    val includeSmartticketFooter = TicketFooterBinding(root.findViewById(R.id.include_smartticket_footer))
    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: SmartTicketViewModel? = null
        set(value) {
            field = value
            // A null view model clears both handlers, so the footer's clicks then do nothing; each
            // lambda holds the model it was given, not the property.
            includeSmartticketFooter.onPrivilege = value?.let { { it.onPrivilegeButtonClick() } }
            includeSmartticketFooter.onBackInfo = value?.let { { it.onBackInfoButtonClick() } }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSmartticketBinding =
            FragmentSmartticketBinding(inflater.inflate(R.layout.fragment_smartticket, parent, attachToParent) as SwipeBackLayout)
    }
}
