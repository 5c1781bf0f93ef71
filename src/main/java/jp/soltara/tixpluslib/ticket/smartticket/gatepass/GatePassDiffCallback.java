/*
 * Compares GatePassViewItem entries for DiffUtil through equals.
 */
package jp.soltara.tixpluslib.ticket.smartticket.gatepass;

import androidx.recyclerview.widget.DiffUtil;

public final class GatePassDiffCallback extends DiffUtil.ItemCallback<GatePassViewItem> {
    /**
     * Stateless, so callers can share this single instance.
     */
    public static final GatePassDiffCallback INSTANCE = new GatePassDiffCallback();

    @Override
    public final boolean areItemsTheSame(GatePassViewItem oldItem, GatePassViewItem newItem) {
        // With equality as identity, an edited pass shows up as a removal plus an insertion.
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areContentsTheSame(GatePassViewItem oldItem, GatePassViewItem newItem) {
        return oldItem.equals(newItem);
    }
}
