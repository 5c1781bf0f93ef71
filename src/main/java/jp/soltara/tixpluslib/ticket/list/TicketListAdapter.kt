package jp.soltara.tixpluslib.ticket.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.soltara.tixpluslib.R

/** The ticket list's rows: a tap opens the order's ticket page, the memocolle mark its memocolle. */
class TicketListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: TicketListViewModel
) : ListAdapter<TicketListViewItem?, TicketListAdapter.ViewHolder>(TicketListDiffCallback.INSTANCE) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tour: TextView = view.findViewById(R.id.ticket_list_tour)
        val title: TextView = view.findViewById(R.id.ticket_list_title)
        val date: TextView = view.findViewById(R.id.ticket_list_date)
        val venue: TextView = view.findViewById(R.id.ticket_list_venue)
        val count: TextView = view.findViewById(R.id.ticket_list_count)
        val memocolle: TextView = view.findViewById(R.id.ticket_list_memocolle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.tour.text = item.tourName
        holder.title.text = item.title
        holder.date.text = item.date
        holder.venue.text = item.venue
        holder.count.text = holder.itemView.context.getString(R.string.ticket_list_count, item.ticketCount)
        listOf(holder.tour, holder.title, holder.date, holder.venue, holder.count).forEach { it.setTextColor(item.textColor) }
        holder.memocolle.visibility = if (item.newMemocolle) View.VISIBLE else View.GONE
        holder.memocolle.setOnClickListener { viewModel.onCollectionClick(item) }
        holder.itemView.setOnClickListener { viewModel.onItemClick(item) }
    }
}
