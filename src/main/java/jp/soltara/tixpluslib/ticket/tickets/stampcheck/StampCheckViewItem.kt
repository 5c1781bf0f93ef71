package jp.soltara.tixpluslib.ticket.tickets.stampcheck

/** One ticket of the stamp sheet. */
data class StampCheckViewItem(
    val position: Int,
    val tkid: Int,
    val name: String,
    val seat: String,
    val status: String,
    val isStamped: Boolean,
    val stampImage: Boolean,
    val stampVisible: Boolean
)
