/*
 * Returns the DAO's today ticket IDs, queried with the current epoch milliseconds on the IO
 * dispatcher while runBlocking holds the calling thread; null is passed through.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

// 当日参加予定のチケットID一覧の取得
    fun TicketListLoadRepository.getTodayTicketIds(): List<Int>? {
       var todayTicketIds: List<Int>? = null
       runBlocking {
           withContext(Dispatchers.IO) {
               todayTicketIds = ticketListDao.getTodayTicketIds(System.currentTimeMillis())
           }
       }
       return todayTicketIds
    }
