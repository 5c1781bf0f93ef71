/*
 * Reads the map coordinate for one id from the concerts DAO on the IO dispatcher. It writes the
 * coordinate into the result holder, replacing any earlier value there.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.database.model.ConcertsDao
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetMapCoordinateCoroutine(
    private val result: Ref.ObjectRef<ConcertsDao.MapCoordinate?>,
    private val repository: TicketCommonRepository,
    private val id: Int
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) { // コルーチン
        val coordinate = repository.concertsDao.getMapCoordinate(id)
        result.element = coordinate
    }
}
