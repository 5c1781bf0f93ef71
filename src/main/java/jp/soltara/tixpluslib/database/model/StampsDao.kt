/*
 * Stores each performance's gate stamp and reads its passcode or stamp id by concert id.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.Stamps

@Dao
interface StampsDao {
    /**
     * One row per concert_id; REPLACE swaps in a new stamp and passcode.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStamps(stamps: Stamps)

    /**
     * Null when the performance has no row or no passcode.
     */
    @Query("SELECT passcode FROM stamps WHERE concert_id = :id")
    fun getPasscode(id: Int): String?

    /** The gate stamp of a performance, whose points stamp_coordinate holds. */
    @Query("SELECT stamp_id FROM stamps WHERE concert_id = :id")
    fun getStampId(id: Int): Int?
}
