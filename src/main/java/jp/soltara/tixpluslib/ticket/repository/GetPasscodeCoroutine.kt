/*
 * Fetches the passcode for one id from the stamps DAO on the IO dispatcher and stores it in the
 * result holder for the caller to read.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetPasscodeCoroutine(
    private val result: Ref.ObjectRef<String?>,
    private val repository: TicketCommonRepository,
    private val id: Int
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) { // コルーチン
        val passcode = repository.stampsDao.getPasscode(id)
        result.element = passcode
    }
}
