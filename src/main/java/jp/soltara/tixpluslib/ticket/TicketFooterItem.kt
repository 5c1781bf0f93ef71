package jp.soltara.tixpluslib.ticket

/** Which footer buttons a ticket page shows. */
data class TicketFooterItem(val showPrivilege: Boolean, val showBackInfo: Boolean)
