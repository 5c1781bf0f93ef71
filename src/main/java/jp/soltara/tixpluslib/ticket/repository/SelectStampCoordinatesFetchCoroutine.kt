/*
 * Fetches the stamp coordinate list for one id and stores it in the result holder.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.table.StampCoordinate
import kotlin.jvm.internal.Ref

internal class SelectStampCoordinatesFetchCoroutine(
    private val result: Ref.ObjectRef<List<StampCoordinate?>?>,
    private val repository: TicketCommonRepository,
    private val id: Int
) {
    /**
     * There is no dispatcher switch here, so the DAO call runs in the caller's coroutine context.
     */
    suspend operator fun invoke() {
        val coordinates = repository.stampCoordinateDao.getSelectStampCoordinates(id)
        result.element = coordinates
    }
}
