/*
 * Gives the ticket screens the DAOs for stored tickets, concerts, stamps, seats and coordinates,
 * plus the login check and partner login calls; each DAO getter asks the store afresh.
 * requestPiaCloakLogin sends user id 0 when no one is logged in and an empty code when the code is
 * null.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.service.LoginCheckApi
import jp.soltara.tixpluslib.api.service.PiaCloakLoginApi
import jp.soltara.tixpluslib.database.model.UserTicketsDao

/** The stored tickets' details and the session calls the ticket screens share. */
class TicketCommonRepository : BaseRepository() {
    val userTicketsDao get() = database.userTicketsDao()
    val vaccineCertificateDao get() = database.vaccineCertificateDao()
    val concertsDao get() = database.concertsDao()
    val stampsDao get() = database.stampsDao()
    val userTicketSeatsDao get() = database.userTicketSeatsDao()
    val stampCoordinateDao get() = database.stampCoordinateDao()
    val loginCheck = LoginCheckApi()
    val piaCloakLogin = PiaCloakLoginApi()

    /**
     * Null when the ticket id has no user_tickets record, so the vaccine query runs only for a
     * stored ticket.
     */
    fun fetchInfoForVaccine(id: Int): UserTicketsDao.Vaccine? =
        if (userTicketsDao.isUserTicketsRecord(id) == null) null else userTicketsDao.getVaccineInformation(id)

    /** The partner login's redirect: its code, the redirect URL without query and the nonce sent. */
    suspend fun requestPiaCloakLogin(code: String?, redirectUrl: String, nonce: String): ApiResult? =
        piaCloakLoginCoroutine(userId ?: 0, code.orEmpty(), redirectUrl, nonce)
}
