/*
 * Gives Room access to vaccine_certificate rows keyed by user_id, with an insert-or-update that
 * stamps a local update time only when updating.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import jp.soltara.tixpluslib.database.table.VaccineCertificate

@Dao
interface VaccineCertificateDao {

    @Insert
    fun insertVaccineCertificate(certificate: VaccineCertificate)

    @Update
    fun updateVaccineCertificate(certificate: VaccineCertificate)

    /**
     * A null userId makes user_id = NULL match no row, so the result is null and
     * insertOrUpdateVaccineCertificate takes the insert path.
     */
    @Query("SELECT * FROM vaccine_certificate WHERE user_id = :userId")
    fun isVaccineCertificateRecord(userId: Int?): VaccineCertificate?

    @Query("SELECT image_url FROM vaccine_certificate WHERE user_id = :userId")
    fun getImageUrl(userId: Int?): String?

    @Transaction
    fun insertOrUpdateVaccineCertificate(certificate: VaccineCertificate) {
        when (isVaccineCertificateRecord(certificate.user_id) != null) {
            //新規insert処理
            false -> insertVaccineCertificate(certificate)

            //既存update処理
            true -> {
                // 現在のUnix時間(秒)
                certificate.local_updated_at = System.currentTimeMillis() / 1000L
                // local_updated_at is set in seconds, and only on this path. An inserted
                // certificate keeps whatever value the caller gave.
                updateVaccineCertificate(certificate)
            }
        }
    }

    companion object {
        const val VP_STATUS_NONE = 0
        const val VP_STATUS_SUB_APROVE = 1
        const val VP_STATUS_APROVE = 2
    }

}
