package jp.soltara.tixpluslib.ticket.list;

import android.view.View;

/**
 * Kind 0 goes to onReceiveTicketClick. Any other kind goes to onNewCollectionListClick, so no kind
 * is left without a handler.
 */
public final class TicketListClickListener implements View.OnClickListener {
    public final int kind;
    public final TicketListParentFragment fragment;

    public TicketListClickListener(TicketListParentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TicketListParentFragment.onReceiveTicketClick(fragment, view);
                break;
            default:
                TicketListParentFragment.onNewCollectionListClick(fragment, view);
                break;
        }
    }
}
