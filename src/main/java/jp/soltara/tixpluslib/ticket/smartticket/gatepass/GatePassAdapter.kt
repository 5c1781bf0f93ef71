/*
 * Binds each gate pass page's texts and stamp and gives every page the fragment's stampedListener,
 * so a stamp pressed on any page lets the whole order in.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.TicketSheetItemHolder

/** The pages of the gate pass; the gate stamp may be pressed on any of them. */
class GatePassAdapter(
    private val viewModel: GatePassViewModel,
    private val fragment: GatePassFragment
) : ListAdapter<GatePassViewItem, TicketSheetItemHolder>(GatePassDiffCallback.INSTANCE) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TicketSheetItemHolder.create(parent)

    override fun onBindViewHolder(holder: TicketSheetItemHolder, position: Int) {
        val item = getItem(position)
        holder.bindTexts(item.name, item.seat, item.status)
        holder.bindStamp(viewModel, item.isStamped, fragment.stampedListener)
        // The action gets an empty click handler, so tapping it does nothing.
        holder.bindAction(R.string.gate_pass_open, false) { }
    }
}
