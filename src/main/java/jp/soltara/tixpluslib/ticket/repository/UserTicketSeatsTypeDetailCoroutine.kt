/*
 * Runs the user ticket seat-type detail lookup on the IO dispatcher, so callers suspend instead of
 * blocking.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TicketCommonRepository.userTicketSeatsTypeDetailCoroutine(id: Int): String {
    return withContext(Dispatchers.IO) {
        userTicketSeatsTypeDetailQuery(id = id)
    }
}
