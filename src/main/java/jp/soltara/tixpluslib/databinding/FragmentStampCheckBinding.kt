/*
 * View binding for the stamp check screen: inflate builds the layout, and the private constructor
 * looks up the navigation bar, the pager and the entry message once. lifecycleOwner and viewModel
 * are plain holders with no setters, so setting them wires nothing and the screen's code binds the
 * views itself.
 */
package jp.soltara.tixpluslib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.tickets.stampcheck.StampCheckViewModel

/** fragment_stamp_check */
class FragmentStampCheckBinding private constructor(val root: View) {
    val includeNavigationBar = TicketNavigationBarBinding(root.findViewById(R.id.include_navigation_bar))
    val includeViewPager = TicketViewPagerBinding(root.findViewById(R.id.include_view_pager))
    val enterMessage: TextView = root.findViewById(R.id.enter_message)
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: StampCheckViewModel? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStampCheckBinding =
            FragmentStampCheckBinding(inflater.inflate(R.layout.fragment_stamp_check, parent, attachToParent))
    }
}
