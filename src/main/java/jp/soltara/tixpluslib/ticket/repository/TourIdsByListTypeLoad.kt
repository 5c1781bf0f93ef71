/*
 * Picks the unique tour IDs for a ticket list load type. The calling thread is blocked while the
 * DAO query runs on the IO dispatcher.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.ticket.list.TicketListViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

fun TicketListLoadRepository.getTourIdsByListType(
        type: TicketListViewModel.LoadType,
        lastUpdate: Long
    ): List<Int> {
        var tourIds: List<Int> = emptyList()
        runBlocking {
            withContext(Dispatchers.IO) {
                // PAST uses the past query, and every other load type uses the future query; both
                // receive lastUpdate unchanged.
                if (type == TicketListViewModel.LoadType.PAST) {
                    tourIds = ticketListDao.getPastUniqueTourIds(lastUpdate)
                } else {
                    tourIds = ticketListDao.getFutureUniqueTourIds(lastUpdate)
                }
            }
        }
        return tourIds
    }
