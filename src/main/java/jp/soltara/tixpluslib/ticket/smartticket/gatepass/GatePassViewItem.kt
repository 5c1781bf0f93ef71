package jp.soltara.tixpluslib.ticket.smartticket.gatepass

/** One ticket of the smart ticket's gate pass. */
data class GatePassViewItem(
    val position: Int,
    val tkid: Int,
    val name: String,
    val seat: String,
    val status: String,
    val isStamped: Boolean
)
