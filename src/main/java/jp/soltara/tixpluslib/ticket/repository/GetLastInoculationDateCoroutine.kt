/*
 * Builds a display string for a user's last vaccination time from the date parts of their
 * certificate record. The lookup runs on the IO dispatcher, and the string is passed back by
 * writing it into the shared result holder.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetLastInoculationDateCoroutine(private val repository: TicketCommonRepository, private val userId: Int?, private val result: Ref.ObjectRef<String>) {
    /**
     * Allows the snake_case local names below, which match the record's field names.
     */
    @Suppress("LocalVariableName")
    suspend operator fun invoke() = withContext(Dispatchers.IO) { // コルーチン
            val info = repository.vaccineCertificateDao.isVaccineCertificateRecord(
                    userId
            )
            // When no record exists for userId, result is left unchanged.
            if (info != null) {
                val vp_vaccinated_at_year = info.vp_vaccinated_at_year
                val vp_vaccinated_at_month = info.vp_vaccinated_at_month
                val vp_vaccinated_at_day = info.vp_vaccinated_at_day
                val vp_vaccinated_at_hour = info.vp_vaccinated_at_hour
                val vp_vaccinated_at_minute = info.vp_vaccinated_at_minute
                // All five parts must be present. If any part is null or empty, the method returns
                // early and result keeps its previous value. For example, a record with a day but
                // an empty hour writes nothing.
                if (vp_vaccinated_at_year.isNullOrEmpty()
                        || vp_vaccinated_at_month.isNullOrEmpty()
                        || vp_vaccinated_at_day.isNullOrEmpty()
                        || vp_vaccinated_at_hour.isNullOrEmpty()
                        || vp_vaccinated_at_minute.isNullOrEmpty()) {
                    return@withContext
                }
                // The parts go to the format_ymdhm resource in year, month, day, hour, minute
                // order.
                result.element = repository.localeUtil.getLocaleString(R.string.format_ymdhm, vp_vaccinated_at_year, vp_vaccinated_at_month, vp_vaccinated_at_day,
                        vp_vaccinated_at_hour, vp_vaccinated_at_minute)
            }
    }
}
