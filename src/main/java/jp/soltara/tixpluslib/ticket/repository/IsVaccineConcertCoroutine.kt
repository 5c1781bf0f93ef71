/*
 * Runs the vaccine-requirement database query on the IO dispatcher, so callers suspend instead of
 * blocking.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.isVaccineConcertCoroutine(id: Int): Boolean {
    return withContext(Dispatchers.IO) {
        isVaccineConcertQuery(id = id)
    }
}
