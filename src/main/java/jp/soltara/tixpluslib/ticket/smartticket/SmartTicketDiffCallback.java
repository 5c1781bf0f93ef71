/*
 * Lets DiffUtil compare SmartTicketViewItem lists using equals for both of its checks.
 */
package jp.soltara.tixpluslib.ticket.smartticket;

import androidx.recyclerview.widget.DiffUtil;

public final class SmartTicketDiffCallback extends DiffUtil.ItemCallback<SmartTicketViewItem> {
    /**
     * Holds no state, so one shared instance can serve any list.
     */
    public static final SmartTicketDiffCallback INSTANCE = new SmartTicketDiffCallback();

    @Override
    public final boolean areItemsTheSame(SmartTicketViewItem oldItem, SmartTicketViewItem newItem) {
        // Any field difference makes two items distinct entries.
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areContentsTheSame(SmartTicketViewItem oldItem, SmartTicketViewItem newItem) {
        return oldItem.equals(newItem);
    }
}
