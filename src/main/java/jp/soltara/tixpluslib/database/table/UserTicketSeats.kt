package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The seat of one user ticket (user_ticket_seats). */
@Entity(tableName = "user_ticket_seats")
data class UserTicketSeats(
    @PrimaryKey val user_ticket_id: Int,
    val seat_floor: String? = null,
    val seat_block: String? = null,
    val seat_row: String? = null,
    val seat_number: String? = null
)
