package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The gate stamp of a performance and the staff passcode for manual entry (stamps). */
@Entity(tableName = "stamps")
data class Stamps(
    @PrimaryKey val concert_id: Int,
    val stamp_id: Int,
    val passcode: String?
)
