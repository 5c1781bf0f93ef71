/*
 * Returns the seat-type detail string the user ticket DAO holds for this id.
 */
package jp.soltara.tixpluslib.ticket.repository

internal fun TicketCommonRepository.userTicketSeatsTypeDetailQuery(id: Int): String {
    return userTicketsDao.getUserTicketSeatsTypeDetail(id)
}
