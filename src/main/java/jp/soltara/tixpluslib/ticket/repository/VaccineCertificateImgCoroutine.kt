/*
 * Moves the certificate image lookup onto the IO dispatcher; a null id is passed through
 * unchanged.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.vaccineCertificateImgCoroutine(id: Int?): String? {
    return withContext(Dispatchers.IO) {
        vaccineCertificateImgQuery(id = id)
    }
}
