package jp.soltara.tixpluslib.ticket.tickets.stampcheck;

import androidx.recyclerview.widget.DiffUtil;

/**
 * Both comparisons rely on equals, so a stamp item with any changed field is diffed as a removal
 * plus an insertion.
 */
public final class StampCheckDiffCallback extends DiffUtil.ItemCallback {
    public static final StampCheckDiffCallback INSTANCE = new StampCheckDiffCallback();

    @Override
    public final boolean a(Object first, Object second) {
        StampCheckViewItem oldItem = (StampCheckViewItem) first;
        StampCheckViewItem newItem = (StampCheckViewItem) second;
        boolean equals = oldItem.equals(newItem);
        return equals;
    }

    @Override
    public final boolean b(Object first, Object second) {
        StampCheckViewItem oldItem = (StampCheckViewItem) first;
        StampCheckViewItem newItem = (StampCheckViewItem) second;
        boolean equals = oldItem.equals(newItem);
        return equals;
    }
}
