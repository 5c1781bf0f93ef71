/*
 * Builds a map from userTicketID to blurStatus for today's rows. The DAO query runs on the IO
 * dispatcher, and the caller's thread is blocked until it finishes.
 */
package jp.soltara.tixpluslib.ticket.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

// 当日参加予定のユーザチケットIDとそのブラーステータスの対応を取得する
    fun TicketListLoadRepository.getTodayTicketIdsWithBlurStatus() :  Map<Int, Int> {
        var map: Map<Int, Int> = mapOf()
        runBlocking {
            withContext(Dispatchers.IO) {
                // A null row list leaves the map empty, and a repeated userTicketID keeps the last
                // row's blurStatus.
                ticketListDao.getTodayTicketIdsWithBlurStatus(System.currentTimeMillis())?.forEach {
                    map = map + mapOf(it.userTicketID to it.blurStatus)
                }
            }
        }
        return map
    }
