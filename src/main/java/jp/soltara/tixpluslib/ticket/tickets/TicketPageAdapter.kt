/*
 * Feeds the ticket page's ViewPager2, binding each page with the fragment's mStampedListener so
 * that pages that can be consumed show a live stamp area.
 */
package jp.soltara.tixpluslib.ticket.tickets

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter

/** The pages of the ticket page's pager, one ticket each; stamps pressed on a page enter it. */
class TicketPageAdapter(
    private val type: String,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: TicketPageViewModel,
    private val fragment: TicketPageFragment
) : ListAdapter<TicketPageViewItem, TicketPageItemHolder>(TicketPageDiffCallback.INSTANCE) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketPageItemHolder {
        val holder = TicketPageItemHolder.create(parent)
        // ViewPager2 requires pages that fill it, so the inflated layout params are replaced with
        // MATCH_PARENT in both directions.
        holder.itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return holder
    }

    override fun onBindViewHolder(holder: TicketPageItemHolder, position: Int) {
        holder.bind(getItem(position), viewModel, fragment.mStampedListener)
    }
}
