/*
 * Shows each ticket of a smart ticket order through the shared TicketPageItemHolder, handing it
 * the smart ticket view model but no stamp listener.
 */
package jp.soltara.tixpluslib.ticket.smartticket

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import jp.soltara.tixpluslib.ticket.tickets.TicketPageItemHolder

/** The rows of the smart ticket list; the order enters through the gate pass, not per row. */
class SmartTicketAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: SmartTicketViewModel
) : ListAdapter<SmartTicketViewItem, TicketPageItemHolder>(SmartTicketDiffCallback.INSTANCE) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketPageItemHolder =
        TicketPageItemHolder.create(parent)

    override fun onBindViewHolder(holder: TicketPageItemHolder, position: Int) {
        // With a null listener the holder hides the stamp area, so no row can be stamped on its
        // own.
        holder.bind(getItem(position).ticket, viewModel, null)
    }
}
