/*
 * Binds each stamp sheet item into a TicketSheetItemHolder: name, seat and status texts, a stamp
 * area that reports to the fragment's mStampedListener, and an always-enabled consume button.
 */
package jp.soltara.tixpluslib.ticket.tickets.stampcheck

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.TicketSheetItemHolder

/** The pages of the stamp sheet: the gate stamp pressed on a page enters its ticket. */
class StampCheckAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: StampCheckViewModel,
    private val fragment: StampCheckFragment
) : ListAdapter<StampCheckViewItem, TicketSheetItemHolder>(StampCheckDiffCallback.INSTANCE) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TicketSheetItemHolder.create(parent)

    override fun onBindViewHolder(holder: TicketSheetItemHolder, position: Int) {
        val item = getItem(position)
        holder.bindTexts(item.name, item.seat, item.status)
        // bindStamp gets true when either flag holds, so isStamped false with stampImage true
        // still passes true.
        holder.bindStamp(viewModel, item.isStamped || item.stampImage, fragment.mStampedListener)
        // Unlike the QR sheet, the click carries no position.
        holder.bindAction(R.string.button_consume, true) { viewModel.onConsumeButtonClick() }
    }
}
