/*
 * Looks up vaccine info for one id on the IO dispatcher and passes it back by writing it into the
 * shared result holder.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.model.UserTicketsDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetInfoForVaccineCoroutine(
    private val result: Ref.ObjectRef<UserTicketsDao.Vaccine?>,
    private val repository: TicketCommonRepository,
    private val id: Int
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) { // コルーチン
        val info = repository.fetchInfoForVaccine(
            id
        )
        // Holds whatever the lookup returned and replaces any earlier value.
        result.element = info
    }
}
