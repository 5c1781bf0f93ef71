/*
 * Stores and reads the seat of a user ticket, one row per user ticket id.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.UserTicketSeats

@Dao
interface UserTicketSeatsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserTicketSeats(seats: UserTicketSeats)

    /**
     * Null when the ticket has no stored seat.
     */
    @Query("SELECT * FROM user_ticket_seats WHERE user_ticket_id = :id")
    fun getSelectAllUserTicketSeat(id: Int): UserTicketSeats?
}
