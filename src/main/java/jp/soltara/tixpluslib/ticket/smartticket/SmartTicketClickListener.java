package jp.soltara.tixpluslib.ticket.smartticket;

import android.view.View;

/**
 * Kind 0 returns to the ticket list. Every other value goes to launchGatePassClick, so unexpected
 * kinds still do something.
 */
public final class SmartTicketClickListener implements View.OnClickListener {
    public final int kind;
    public final SmartTicketFragment fragment;

    public SmartTicketClickListener(SmartTicketFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SmartTicketFragment.returnToTicketList(fragment, view);
                break;
            default:
                SmartTicketFragment.launchGatePassClick(fragment, view);
                break;
        }
    }
}
