package jp.soltara.tixpluslib.ticket.tickets.qrcheck

/** One ticket of the QR sheet with the code the gate reads. */
data class QRCheckViewItem(
    val position: Int,
    val tkid: Int,
    val name: String,
    val seat: String,
    val status: String,
    val isStamped: Boolean,
    val qrText: String
)
