/*
 * Lets DiffUtil compare VaccineUnlockViewItem entries using equals for identity and contents.
 */
package jp.soltara.tixpluslib.ticket.vaccine;

import androidx.recyclerview.widget.DiffUtil;

public final class VaccineUnlockDiffCallback extends DiffUtil.ItemCallback<VaccineUnlockViewItem> {
    /**
     * Holds no state, so the one instance can be shared.
     */
    public static final VaccineUnlockDiffCallback INSTANCE = new VaccineUnlockDiffCallback();

    @Override
    public final boolean areItemsTheSame(VaccineUnlockViewItem oldItem, VaccineUnlockViewItem newItem) {
        // Any change in a field makes DiffUtil see a new entry.
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areContentsTheSame(VaccineUnlockViewItem oldItem, VaccineUnlockViewItem newItem) {
        return oldItem.equals(newItem);
    }
}
