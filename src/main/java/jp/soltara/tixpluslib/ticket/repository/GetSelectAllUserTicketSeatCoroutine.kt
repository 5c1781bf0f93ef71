/*
 * Loads the seat row for one id from the user ticket seats DAO and writes it into the result
 * holder.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.UserTicketSeats
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetSelectAllUserTicketSeatCoroutine(private val result: Ref.ObjectRef<UserTicketSeats?>,
                                                   private val repository: TicketCommonRepository,
                                                   private val id: Int
) {
    /**
     * The database read runs on the IO dispatcher, off the calling thread. The caller suspends
     * until result has been written.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        val seat = repository.userTicketSeatsDao.getSelectAllUserTicketSeat(id)
        result.element = seat
    }
}
