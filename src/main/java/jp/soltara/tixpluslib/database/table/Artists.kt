/*
 * Room entity for the artists table, keyed by artist_id; thumbnail_url is the only column that may
 * be null.
 */
package jp.soltara.tixpluslib.database.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "artists")
data class Artists(
        @PrimaryKey @ColumnInfo(name = "artist_id") val artist_id: String,
        @ColumnInfo(name = "name_visible") val name_visible: String,
        @ColumnInfo(name = "thumbnail_url") val thumbnail_url: String?
)
