/*
 * Gives DiffUtil an equals-based comparison of QRCheckViewItem rows.
 */
package jp.soltara.tixpluslib.ticket.tickets.qrcheck;

import androidx.recyclerview.widget.DiffUtil;

public final class QRCheckDiffCallback extends DiffUtil.ItemCallback<QRCheckViewItem> {
    public static final QRCheckDiffCallback INSTANCE = new QRCheckDiffCallback();

    @Override
    public final boolean areItemsTheSame(QRCheckViewItem oldItem, QRCheckViewItem newItem) {
        // Rows match only when wholly equal, so changed rows are diffed as a removal and an
        // insertion.
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areContentsTheSame(QRCheckViewItem oldItem, QRCheckViewItem newItem) {
        return oldItem.equals(newItem);
    }
}
