package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A performance (concerts), keyed by concert id. start_at is in ms; tour_id groups the
 * performances of one tour; require_vaccine 1 means entry needs the vaccine unlock.
 */
@Entity(tableName = "concerts")
data class Concerts(
    @PrimaryKey val concert_id: Int,
    val tour_id: Int,
    val tour_name: String = "",
    val concert_name: String = "",
    val venue_name: String = "",
    val start_at: Long = 0L,
    val latitude: String? = null,
    val longitude: String? = null,
    val require_vaccine: Int = 0
)
