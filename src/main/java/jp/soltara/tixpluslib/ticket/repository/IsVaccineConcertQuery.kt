/*
 * Reads the concert's vaccine flag; only a stored value of 1 counts as true, and any other result
 * gives false.
 */
package jp.soltara.tixpluslib.ticket.repository

internal fun TicketCommonRepository.isVaccineConcertQuery(id: Int): Boolean {
    return concertsDao.getRequireVaccine(id) == 1
}
