/*
 * Compares StampCheckViewItem entries for DiffUtil, judging both identity and contents by equals.
 */
package jp.soltara.tixpluslib.ticket.tickets.stampcheck;

import androidx.recyclerview.widget.DiffUtil;

public final class StampCheckDiffCallback extends DiffUtil.ItemCallback<StampCheckViewItem> {
    public static final StampCheckDiffCallback INSTANCE = new StampCheckDiffCallback();

    @Override
    public final boolean areItemsTheSame(StampCheckViewItem oldItem, StampCheckViewItem newItem) {
        // Because identity is equality, a stamp item with any changed field is treated as a
        // different entry.
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areContentsTheSame(StampCheckViewItem oldItem, StampCheckViewItem newItem) {
        return oldItem.equals(newItem);
    }
}
