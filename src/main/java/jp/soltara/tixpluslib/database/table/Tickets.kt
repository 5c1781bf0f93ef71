package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One order as the ticket list and the ticket pages show it (tickets), keyed by order_no.
 * stamp_type is a TicketType value; smart_ticket_flg "1" opens the smart ticket; cloak 1 marks an
 * order the partner vendor handed over, which can be returned to it.
 */
@Entity(tableName = "tickets")
data class Tickets(
    @PrimaryKey val order_no: String,
    val mst_concert_id: Int,
    val mst_ticket_name: String = "",
    val mst_ticket_privilege_url: String? = null,
    val mst_ticket_is_new_memocolle: Int = 0,
    val warning_message: String? = null,
    var warning_message_showed: Int = 0,
    val stamp_type: Int = TicketType.STAMP.value,
    val smart_ticket_flg: String = "0",
    val win_ticket_detail_sp_content: String? = null,
    val face_pic: Int = 0,
    val cloak: Int = 0
)
