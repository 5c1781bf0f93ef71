/*
 * Keeps the touch points of each gate stamp; a stamp's points are cleared by stamp id and inserted
 * as a list.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.StampCoordinate

@Dao
interface StampCoordinateDao {
    @Insert
    fun insertStampCoordinates(coordinates: List<StampCoordinate>)

    @Query("DELETE FROM stamp_coordinate WHERE stamp_id = :stampId")
    fun deleteByStampId(stampId: Int)

    /**
     * Sorted by the generated id, so points come back in the order they were inserted.
     */
    @Query("SELECT * FROM stamp_coordinate WHERE stamp_id = :id ORDER BY id ASC")
    fun getSelectStampCoordinates(id: Int): List<StampCoordinate?>?
}
