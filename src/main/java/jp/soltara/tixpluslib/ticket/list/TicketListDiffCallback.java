/*
 * Compares TicketListViewItem entries for DiffUtil by equals alone.
 */
package jp.soltara.tixpluslib.ticket.list;

import androidx.recyclerview.widget.DiffUtil;

public final class TicketListDiffCallback extends DiffUtil.ItemCallback<TicketListViewItem> {
    public static final TicketListDiffCallback INSTANCE = new TicketListDiffCallback();

    /**
     * Identity is full equality, so an item whose fields change is reported as removed and
     * inserted, not updated.
     */
    @Override
    public final boolean areItemsTheSame(TicketListViewItem oldItem, TicketListViewItem newItem) {
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areContentsTheSame(TicketListViewItem oldItem, TicketListViewItem newItem) {
        return oldItem.equals(newItem);
    }
}
