/*
 * Stores performances and reads single columns of one performance by its concert id.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.Concerts

@Dao
interface ConcertsDao {
    /**
     * REPLACE overwrites a performance that already has the same concert_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConcerts(concerts: Concerts)

    /**
     * Null when no row has the id; the coordinates stay as text.
     */
    @Query("SELECT latitude, longitude FROM concerts WHERE concert_id = :id")
    fun getMapCoordinate(id: Int): MapCoordinate?

    @Query("SELECT require_vaccine FROM concerts WHERE concert_id = :id")
    fun getRequireVaccine(id: Int): Int

    data class MapCoordinate(val latitude: String?, val longitude: String?)
}
