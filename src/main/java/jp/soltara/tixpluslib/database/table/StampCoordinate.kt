package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One touch point of a physical stamp (stamp_coordinate), in dp from the stamp's centre. */
@Entity(tableName = "stamp_coordinate")
data class StampCoordinate(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val stamp_id: Int,
    val x: Float,
    val y: Float
)
