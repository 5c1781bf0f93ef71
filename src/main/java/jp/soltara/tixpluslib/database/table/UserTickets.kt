package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One admission ticket of an order (user_tickets). Flags are small integers: entered, deleted and
 * allocation 0/1, blur_status a BlurStatus ordinal, vp_status a VP_STATUS_* value; date is the
 * performance start in ms. user_id holds the order's concert id, as its reader getCidByOrderNo takes it.
 */
@Entity(tableName = "user_tickets")
data class UserTickets(
    @PrimaryKey val user_ticket_id: Int,
    val order_no: String,
    val user_id: Int = 0,
    val date: Long = 0L,
    val price_branch_no: Int = 0,
    val seat_type_detail: String = "",
    val entered: Int = 0,
    val deleted: Int = 0,
    val blur_status: Int = 0,
    val vp_status: Int = 0,
    var vaccine_check: Int = 0,
    val stamp_id: String = "",
    val precede_id: Int = 0,
    val stamped_date: String? = null,
    val gps_time: Long = 0L,
    val allocation: Int = 0
)
