/*
 * Binds each vaccine unlock item into a TicketSheetItemHolder. Each page gets its name, an empty
 * seat line, a locked or unlocked label, a stamp area reporting to the fragment's
 * mStampedListener, and an unlock button that only signals the view model.
 */
package jp.soltara.tixpluslib.ticket.vaccine

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.TicketSheetItemHolder

/** The pages of the vaccine unlock page: a stamp or the unlock button confirms the check. */
class VaccineUnlockAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: VaccineUnlockViewModel,
    private val fragment: VaccineUnlockFragment
) : ListAdapter<VaccineUnlockViewItem, TicketSheetItemHolder>(VaccineUnlockDiffCallback.INSTANCE) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TicketSheetItemHolder.create(parent)

    override fun onBindViewHolder(holder: TicketSheetItemHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        // Only status 1 reads as unlocked; 0 and 2 both read as locked.
        holder.bindTexts(
            item.name, "",
            context.getString(if (item.status == 1) R.string.ticket_unlocked else R.string.ticket_locked)
        )
        holder.bindStamp(viewModel, item.status == 1 || item.stampImage, fragment.mStampedListener)
        // The button's flag is false only for status 2; statuses 0 and 1 both give true.
        holder.bindAction(R.string.button_unlock, item.status != 2) { viewModel.onUnlockButtonClick() }
    }
}
