/*
 * Stores orders by order number, reads one back and removes orders left without user tickets.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.Tickets

@Dao
interface TicketsDao {
    /**
     * REPLACE overwrites the whole row, so warning_message_showed takes whatever value the new
     * object holds.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTickets(tickets: Tickets)

    @Query("SELECT * FROM tickets WHERE order_no = :orderNo")
    fun getTickets(orderNo: String): Tickets?

    /** Orders none of whose user tickets remain go with them. */
    @Query("DELETE FROM tickets WHERE order_no NOT IN (SELECT order_no FROM user_tickets)")
    fun deleteOrphans()
}
