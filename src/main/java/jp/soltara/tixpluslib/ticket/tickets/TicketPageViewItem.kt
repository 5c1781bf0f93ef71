package jp.soltara.tixpluslib.ticket.tickets

/** One ticket as the ticket page and the smart ticket show it. */
data class TicketPageViewItem(
    val position: Int,
    val tkid: Int,
    val name: String,
    val seat: String,
    val status: String,
    val isStamped: Boolean,
    val isMirrored: Boolean,
    val canConsume: Boolean,
    val canSend: Boolean,
    val cancelTag: Int?,
    val canReturn: Boolean,
    val needsVaccine: Boolean
)
