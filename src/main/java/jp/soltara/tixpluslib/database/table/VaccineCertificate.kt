/*
 * Room entity with one vaccine certificate per user: its image URL, a local update time and the
 * vaccination moment split into nullable text parts.
 */
package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "vaccine_certificate")
data class VaccineCertificate(
    @PrimaryKey val user_id: Int,
    val image_url: String,
    var local_updated_at: Long = 0L,
    val vp_vaccinated_at_year: String? = null,
    val vp_vaccinated_at_month: String? = null,
    val vp_vaccinated_at_day: String? = null,
    val vp_vaccinated_at_hour: String? = null,
    val vp_vaccinated_at_minute: String? = null
)
