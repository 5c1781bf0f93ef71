/*
 * Returns the DAO's today ppvTourIds, queried with the current epoch milliseconds on the IO
 * dispatcher while runBlocking holds the calling thread; null is passed through.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

// 当日参加予定のppvTourId一覧の取得
    fun TicketListLoadRepository.getTodayTourIds(): List<Int>? {
        var todayTourIds: List<Int>? = null
        runBlocking {
            withContext(Dispatchers.IO) {
                todayTourIds = ticketListDao.getTodayTourIds(System.currentTimeMillis())
            }
        }
        return todayTourIds
    }
