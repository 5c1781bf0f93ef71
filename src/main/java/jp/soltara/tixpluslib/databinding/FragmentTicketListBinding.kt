/*
 * View binding for the ticket list that shows the empty note while the view model has no tickets.
 * bind runs each time lifecycleOwner or viewModel is set, and it starts observing only when both
 * are present, so they may be set in either order.
 */
package jp.soltara.tixpluslib.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.list.TicketListViewModel

/** fragment_ticket_list: the empty note shows while the tab's list is empty. */
class FragmentTicketListBinding private constructor(val root: View) {
    val emptyTicketView: View = root.findViewById(R.id.empty_ticket_view)
    val emptyTicketImage: ImageView = root.findViewById(R.id.empty_ticket_image)
    val emptyTicketText1: TextView = root.findViewById(R.id.empty_ticket_text1)
    val emptyTicketText2: TextView = root.findViewById(R.id.empty_ticket_text2)
    val ticketListRecyclerView: RecyclerView = root.findViewById(R.id.ticket_list_recycler_view)

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            bind()
        }

    var viewModel: TicketListViewModel? = null
        set(value) {
            field = value
            bind()
        }

    private fun bind() {
        // If either holder is missing there is nothing to observe yet; the next assignment calls
        // bind again.
        val owner = lifecycleOwner ?: return
        val vm = viewModel ?: return
        // a tab's view model fills one of the two lists
        val update = { _: Any? ->
            val empty = vm.futureList.value.isNullOrEmpty() && vm.pastList.value.isNullOrEmpty()
            emptyTicketView.visibility = if (empty) View.VISIBLE else View.GONE
        }
        // Each bind after both holders are set adds a new pair of observers, and earlier ones stay
        // until the owner is destroyed.
        vm.futureList.observe(owner, update)
        vm.pastList.observe(owner, update)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTicketListBinding =
            FragmentTicketListBinding(inflater.inflate(R.layout.fragment_ticket_list, parent, attachToParent))
    }
}
