/*
 * Holds the views of item_ticket_page and fills them from a TicketPageViewItem, wiring each button
 * to the matching click method of the given view model with the ticket's position. Holders are
 * reused, so bind sets every visibility, listener and stamp area state afresh. The stamp area is
 * active only when a listener is given and the ticket can be consumed; its listener is the one the
 * view model wraps around the caller's.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.TicketPageBaseViewModel
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView

/** One ticket of the ticket page and of the smart ticket list (item_ticket_page). */
class TicketPageItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.findViewById(R.id.ticket_name)
    val seat: TextView = view.findViewById(R.id.ticket_seat)
    val status: TextView = view.findViewById(R.id.ticket_status)
    val stampArea: BaseStampView = view.findViewById(R.id.stamp_area)
    val stampMark: ImageView = view.findViewById(R.id.stamp_mark)
    val consumeButton: TextView = view.findViewById(R.id.consume_button)
    val mirrorButton: TextView = view.findViewById(R.id.mirror_button)
    val vaccineButton: TextView = view.findViewById(R.id.vaccine_button)
    val sendButton: TextView = view.findViewById(R.id.send_button)
    val sendCancelButton: TextView = view.findViewById(R.id.send_cancel_button)
    val returnButton: TextView = view.findViewById(R.id.return_button)
    val contactButton: TextView = view.findViewById(R.id.contact_button)
    val mapButton: TextView = view.findViewById(R.id.map_button)

    fun bind(item: TicketPageViewItem, viewModel: TicketPageBaseViewModel, listener: BaseStampView.StampedListener?) {
        name.text = item.name
        seat.text = item.seat
        status.text = item.status
        status.setOnClickListener { viewModel.onEnterRedisplayButtonClick() }
        stampMark.visibility = if (item.isStamped) View.VISIBLE else View.GONE
        // The smart ticket list passes null, which hides the area on every row.
        stampArea.visibility = if (listener != null && item.canConsume) View.VISIBLE else View.GONE
        // Reset from the item so a recycled holder never keeps a previous ticket's stamped state.
        stampArea.isStampable = !item.isStamped
        stampArea.stampCoordinates = viewModel.stampCoordinates()
        stampArea.stampedListener = listener?.let { viewModel.stampListener(stampArea, it) }
        // A scale of -1 mirrors the whole page horizontally.
        itemView.scaleX = if (item.isMirrored) -1f else 1f
        show(consumeButton, item.canConsume) { viewModel.onConsumeButtonClick() }
        show(mirrorButton, item.canConsume) { viewModel.onMirrorButtonClick(item.position) }
        show(vaccineButton, item.needsVaccine) { viewModel.onVaccineButtonClick(item.position) }
        show(sendButton, item.canSend) { viewModel.onSendButtonClick(item.position) }
        show(sendCancelButton, item.cancelTag != null) { viewModel.onTicketSendCancelButtonClick(item.position) }
        show(returnButton, item.canReturn) { viewModel.onReturnButtonClick(item.position) }
        // The contact and map buttons are shown on every ticket.
        show(contactButton, true) { viewModel.onContactCompanionClick(item.position) }
        show(mapButton, true) { viewModel.onMapIconClick() }
    }

    private fun show(button: View, visible: Boolean, action: () -> Unit) {
        button.visibility = if (visible) View.VISIBLE else View.GONE
        // The listener is set even when the button is hidden; a hidden view receives no taps.
        button.setOnClickListener { action() }
    }

    companion object {
        fun create(parent: ViewGroup): TicketPageItemHolder =
            TicketPageItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_page, parent, false))
    }
}
