package jp.soltara.tixpluslib.ticket.smartticket

import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewItem

/** One row of the smart ticket list. */
data class SmartTicketViewItem(val ticket: TicketPageViewItem)
