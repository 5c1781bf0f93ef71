/*
 * Supplies DiffUtil with equals-based checks for TicketPageViewItem pages.
 */
package jp.soltara.tixpluslib.ticket.tickets;

import androidx.recyclerview.widget.DiffUtil;

public final class TicketPageDiffCallback extends DiffUtil.ItemCallback<TicketPageViewItem> {
    public static final TicketPageDiffCallback INSTANCE = new TicketPageDiffCallback();

    @Override
    public final boolean areItemsTheSame(TicketPageViewItem oldItem, TicketPageViewItem newItem) {
        // Identity means full equality here, so a page whose contents change is not matched to its
        // old position as an update.
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areContentsTheSame(TicketPageViewItem oldItem, TicketPageViewItem newItem) {
        return oldItem.equals(newItem);
    }
}
