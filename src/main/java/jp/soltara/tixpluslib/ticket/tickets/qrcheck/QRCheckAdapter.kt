/*
 * Binds each QR sheet item into a TicketSheetItemHolder: the name, seat and status texts, the
 * item's QR text, and an always-enabled consume button. ListAdapter diffs each new list with
 * QRCheckDiffCallback.
 */
package jp.soltara.tixpluslib.ticket.tickets.qrcheck

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.TicketSheetItemHolder

/** The pages of the QR sheet: each ticket's entrance code and the staff's manual entry button. */
class QRCheckAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: QRCheckViewModel
) : ListAdapter<QRCheckViewItem, TicketSheetItemHolder>(QRCheckDiffCallback.INSTANCE) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TicketSheetItemHolder.create(parent)

    override fun onBindViewHolder(holder: TicketSheetItemHolder, position: Int) {
        val item = getItem(position)
        holder.bindTexts(item.name, item.seat, item.status)
        holder.bindQr(item.qrText)
        // item.position is captured at bind time, and the view model uses it to index its ticket
        // list.
        holder.bindAction(R.string.button_consume, true) { viewModel.onConsumeButtonClick(item.position) }
    }
}
