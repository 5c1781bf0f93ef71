package jp.soltara.tixpluslib.ticket.list

/** One order in the ticket list. */
data class TicketListViewItem(
    val orderNo: String,
    val concertId: Int,
    val tourName: String,
    val title: String,
    val date: String,
    val venue: String,
    val ticketCount: Int,
    val smartTicketFlg: String,
    val newMemocolle: Boolean,
    val facePic: Boolean,
    val textColor: Int
)
