/*
 * Runs the ticket list's read queries over user_tickets, tickets and concerts, joined by order
 * number and concert id. Every day test runs SQLite date() on start_at and on the time passed,
 * both divided by 1000 to get seconds and shifted to local time. So a performance at 23:30 local
 * time counts for that local day even when it is already the next day in UTC. The two tour id
 * queries give tours in display order, and getTicketListRows gives the rows of one tour.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Query

/**
 * The list's queries. A performance is "today" when its start falls on the local calendar day of
 * the time passed (ms); past lists hold performances of earlier days, future lists today's and
 * later ones.
 */
@Dao
interface TicketListDao {
    /**
     * Ids of today's user tickets that are not deleted.
     */
    @Query(
        "SELECT DISTINCT u.user_ticket_id FROM user_tickets u JOIN tickets t ON t.order_no = u.order_no " +
                "JOIN concerts c ON c.concert_id = t.mst_concert_id WHERE u.deleted = 0 AND " +
                "date(c.start_at / 1000, 'unixepoch', 'localtime') = date(:now / 1000, 'unixepoch', 'localtime')"
    )
    fun getTodayTicketIds(now: Long): List<Int>?

    @Query(
        "SELECT DISTINCT u.user_ticket_id AS userTicketID, u.blur_status AS blurStatus FROM user_tickets u " +
                "JOIN tickets t ON t.order_no = u.order_no JOIN concerts c ON c.concert_id = t.mst_concert_id " +
                "WHERE u.deleted = 0 AND " +
                "date(c.start_at / 1000, 'unixepoch', 'localtime') = date(:now / 1000, 'unixepoch', 'localtime')"
    )
    /**
     * Same filter as getTodayTicketIds, with each ticket's blur status; the aliases must match the
     * fields of TicketIdWithBlurStatus.
     */
    fun getTodayTicketIdsWithBlurStatus(now: Long): List<TicketIdWithBlurStatus>?

    @Query(
        "SELECT DISTINCT c.tour_id FROM concerts c JOIN tickets t ON c.concert_id = t.mst_concert_id " +
                "WHERE date(c.start_at / 1000, 'unixepoch', 'localtime') = date(:now / 1000, 'unixepoch', 'localtime')"
    )
    /**
     * Joins only tickets, not user_tickets, so a tour is listed whenever an order exists for one
     * of its performances today, whatever the deleted flags of its user tickets.
     */
    fun getTodayTourIds(now: Long): List<Int>?

    @Query(
        "SELECT c.tour_id FROM concerts c JOIN tickets t ON c.concert_id = t.mst_concert_id " +
                "WHERE date(c.start_at / 1000, 'unixepoch', 'localtime') < date(:lastUpdate / 1000, 'unixepoch', 'localtime') " +
                "GROUP BY c.tour_id ORDER BY MAX(c.start_at) DESC"
    )
    /**
     * Past means a local day before lastUpdate's, newest tour first by its latest performance. A
     * tour with shows on the 1st and 5th, with lastUpdate on the 3rd, is listed here and in the
     * future list.
     */
    fun getPastUniqueTourIds(lastUpdate: Long): List<Int>

    @Query(
        "SELECT c.tour_id FROM concerts c JOIN tickets t ON c.concert_id = t.mst_concert_id " +
                "WHERE date(c.start_at / 1000, 'unixepoch', 'localtime') >= date(:lastUpdate / 1000, 'unixepoch', 'localtime') " +
                "GROUP BY c.tour_id ORDER BY MIN(c.start_at) ASC"
    )
    /**
     * Future includes lastUpdate's own day, soonest tour first by its earliest performance in
     * range.
     */
    fun getFutureUniqueTourIds(lastUpdate: Long): List<Int>

    /** The orders of one tour that still hold a ticket to show, in performance order. */
    @Query(
        "SELECT t.order_no AS orderNo, t.mst_ticket_name AS ticketName, t.smart_ticket_flg AS smartTicketFlg, " +
                "t.mst_ticket_is_new_memocolle AS newMemocolle, t.face_pic AS facePic, c.concert_id AS concertId, " +
                "c.tour_name AS tourName, c.concert_name AS concertName, c.venue_name AS venueName, " +
                "c.start_at AS startAt, COUNT(u.user_ticket_id) AS ticketCount FROM tickets t " +
                "JOIN concerts c ON c.concert_id = t.mst_concert_id JOIN user_tickets u ON u.order_no = t.order_no " +
                "WHERE c.tour_id = :tourId AND u.deleted = 0 GROUP BY t.order_no ORDER BY c.start_at ASC, t.order_no ASC"
    )
    /**
     * Grouped by order, so each row is one order, and ticketCount counts its user tickets that are
     * not deleted; an order whose tickets are all deleted gives no row. Ties in start time are
     * ordered by order_no.
     */
    fun getTicketListRows(tourId: Int): List<TicketListRow>

    /**
     * Room maps rows by column alias, so these property names must match the aliases in the
     * queries.
     */
    data class TicketIdWithBlurStatus(val userTicketID: Int, val blurStatus: Int)

    /**
     * Fields follow the aliases of getTicketListRows; startAt is in ms.
     */
    data class TicketListRow(
        val orderNo: String,
        val ticketName: String,
        val smartTicketFlg: String,
        val newMemocolle: Int,
        val facePic: Int,
        val concertId: Int,
        val tourName: String,
        val concertName: String,
        val venueName: String,
        val startAt: Long,
        val ticketCount: Int
    )
}
