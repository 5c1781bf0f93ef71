/*
 * Turns one ticket list response into the stored tables: concerts with their stamp and its points,
 * then orders with their user tickets and seats. It then drops the user tickets the response no
 * longer lists, runs the orphan clean-up for tickets and stores the user's name. The ids stored
 * before the load are read first so the new tickets can be told apart. The response's extra fields
 * are kept in lastInfo for screens to read after loadTickets returns ApiSuccess. Without a
 * logged-in user, nothing is fetched.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.api.TixApiClient
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.ApiResult
import jp.soltara.tixpluslib.api.dataclass.ApiSuccess
import jp.soltara.tixpluslib.api.dataclass.ErrorResp
import jp.soltara.tixpluslib.api.service.OpenTicketsApi
import jp.soltara.tixpluslib.api.service.TicketListApi
import jp.soltara.tixpluslib.database.table.Concerts
import jp.soltara.tixpluslib.database.table.Stamps
import jp.soltara.tixpluslib.database.table.StampCoordinate
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTicketSeats
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.database.table.Users
import jp.soltara.tixpluslib.helper.SoltaraHelperPlugin
import org.json.JSONArray
import org.json.JSONObject

/** Loads the user's tickets from the ticket API into the store and reads the lists back. */
class TicketListLoadRepository : BaseRepository() {
    val ticketListDao get() = database.ticketListDao()
    val openTickets = OpenTicketsApi()
    private val ticketListApi = TicketListApi()

    /** What the last load said besides the tickets. */
    data class LoadInfo(val receiveCount: Int, val kanaRegistered: Boolean, val newTicketIds: List<String>)

    /**
     * Null when no user id is stored; loadTickets turns that into the common error without calling
     * the API.
     */
    fun request(): ApiCommonRequest? = userId?.let { ApiCommonRequest(it, uuid, oemUserId, deviceToken, aid, uid, languageCode) }

    /**
     * Fetches the ticket list and stores it: rows are inserted or updated, tickets the server no
     * longer lists are deleted. Gives ApiSuccess with the load's info kept in [lastInfo].
     */
    fun loadTickets(): ApiResult {
        val request = request() ?: return commonErrorResult
        // No response at all gives the common error, and a response that isOk rejects goes through
        // the error code mapping, which handles logout and maintenance.
        val json = ticketListApi.getTicketList(request) ?: return commonErrorResult
        if (!TixApiClient.isOk(json)) return getErrorCodeResult(ErrorResp.from(json))
        // Read before the transaction changes the table; for example, known {10, 11} and a
        // response listing 10 and 12 give newTicketIds ["12"].
        val known = database.userTicketsDao().getAllTkid().toSet()
        val ids = ArrayList<Int>()
        // The table writes share one transaction, so an exception part way rolls them back instead
        // of leaving the store half loaded.
        database.runInTransaction {
            json.optJSONArray("concerts").forEachObject { c ->
                database.concertsDao().insertConcerts(
                    Concerts(
                        c.getInt("concert_id"), c.optInt("tour_id"), c.optString("tour_name"), c.optString("concert_name"),
                        c.optString("venue_name"), c.optLong("start_at"), c.optString("latitude").ifEmpty { null },
                        c.optString("longitude").ifEmpty { null }, c.optInt("require_vaccine")
                    )
                )
                // A concert without a stamp object leaves its stamp rows untouched.
                c.optJSONObject("stamp")?.let { s ->
                    val stampId = s.getInt("stamp_id")
                    database.stampsDao().insertStamps(Stamps(c.getInt("concert_id"), stampId, s.optString("passcode").ifEmpty { null }))
                    // Old points are deleted first so the stamp's shape is replaced, not added to;
                    // an empty or missing points array leaves the stamp with no points.
                    database.stampCoordinateDao().deleteByStampId(stampId)
                    val points = ArrayList<StampCoordinate>()
                    // Points are stored as floats, the form BaseStampView compares them in.
                    s.optJSONArray("points").forEachObject { p -> points.add(StampCoordinate(stamp_id = stampId, x = p.optDouble("x").toFloat(), y = p.optDouble("y").toFloat())) }
                    database.stampCoordinateDao().insertStampCoordinates(points)
                }
            }
            json.optJSONArray("orders").forEachObject { o ->
                val orderNo = o.getString("order_no")
                // Only a non-empty message is written, so an order without one keeps the message
                // stored earlier; when several orders carry one, the last one wins.
                o.optString("face_pic_message").ifEmpty { null }?.let { preferences.edit().putString(SoltaraHelperPlugin.EMTG_KEY_FACE_PIC_MESSAGE, it).apply() }
                database.ticketsDao().insertTickets(
                    Tickets(
                        orderNo, o.getInt("concert_id"), o.optString("ticket_name"), o.optString("privilege_url").ifEmpty { null },
                        o.optInt("is_new_memocolle"), o.optString("warning_message").ifEmpty { null }, 0, o.optInt("stamp_type"),
                        o.optString("smart_ticket_flg", "0"), o.optString("detail_content").ifEmpty { null }, o.optInt("face_pic"),
                        o.optInt("cloak")
                    )
                )
                o.optJSONArray("user_tickets").forEachObject { t ->
                    val tkid = t.getInt("user_ticket_id")
                    // Every listed id is collected whatever its deleted flag, so
                    // deleteByNotInTkids is given every ticket in this response.
                    ids.add(tkid)
                    database.userTicketsDao().insertOrUpdateUserTickets(
                        UserTickets(
                            tkid, orderNo, o.getInt("concert_id"), o.optLong("date"), t.optInt("price_branch_no"), t.optString("seat_type_detail"),
                            t.optInt("entered"), t.optInt("deleted"), t.optInt("blur_status"), t.optInt("vp_status"), 0,
                            t.optString("stamp_id"), t.optInt("precede_id"), t.optString("stamped_date").ifEmpty { null },
                            t.optLong("gps_time"), t.optInt("allocation")
                        )
                    )
                    // A seat row is written only when the ticket has a seat object.
                    t.optJSONObject("seat")?.let { s ->
                        database.userTicketSeatsDao().insertUserTicketSeats(
                            UserTicketSeats(tkid, s.optString("floor"), s.optString("block"), s.optString("row"), s.optString("number"))
                        )
                    }
                }
            }
            // Runs after all inserts so the id list is complete; ticketsDao().deleteOrphans then
            // runs on what that deletion left.
            database.userTicketsDao().deleteByNotInTkids(ids)
            database.ticketsDao().deleteOrphans()
            // The user row is keyed by the request's user id, not by anything in the response.
            json.optJSONObject("user")?.let { u ->
                database.usersDao().insertUsers(Users(request.id, u.optString("family_name").ifEmpty { null }, u.optString("first_name").ifEmpty { null }))
            }
        }
        // No user object, or a missing kana_registered, counts as registered;
        // {"kana_registered":0} gives false.
        val user = json.optJSONObject("user")
        lastInfo = LoadInfo(
            json.optInt("receive_count"),
            user == null || user.optInt("kana_registered", 1) == 1,
            ids.filter { it !in known }.map { it.toString() }
        )
        // The data itself is now in the store; callers read it back through the DAOs and lastInfo.
        return ApiSuccess(null)
    }

    /**
     * Null when the order is not stored.
     */
    fun smartTicketFlg(orderNo: String): String? = database.ticketsDao().getTickets(orderNo)?.smart_ticket_flg

    /**
     * Starts with zero received, kana registered and no new ids; only a successful load replaces
     * it, so a failed load keeps the previous value.
     */
    var lastInfo: LoadInfo = LoadInfo(0, true, emptyList())
        private set

    private inline fun JSONArray?.forEachObject(block: (JSONObject) -> Unit) {
        if (this == null) return
        // A null array does nothing, and entries that are not objects are skipped instead of
        // stopping the loop.
        for (i in 0 until length()) optJSONObject(i)?.let(block)
    }
}
