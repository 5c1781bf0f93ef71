/*
 * Builds a fresh in-memory Room TixPlusDatabase for each test instance, with main-thread queries
 * allowed, so DAO calls run directly on the test thread and nothing persists after close. One test
 * seeds one concert two days ahead of now and one two days back, a ticket for each and three user
 * tickets. It then checks that an upsert keeps the stored vaccine check, how tour ids split into
 * future and past, the per-tour ticket count, deletion by the ids to keep and which tickets can be
 * stamped. The other reads a user's name back.
 */
package jp.soltara.tixpluslib.database

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import jp.soltara.tixpluslib.database.table.Concerts
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.database.table.Users
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ticket store's DAOs on an in-memory database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TixPlusDatabaseTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TixPlusDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun ticketsAreStoredSyncedAndListedByDay() {
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        val day = 24 * 3600 * 1000L
        val now = System.currentTimeMillis()
        db.concertsDao().insertConcerts(Concerts(1, tour_id = 10, start_at = now + 2 * day))
        db.concertsDao().insertConcerts(Concerts(2, tour_id = 20, start_at = now - 2 * day))
        db.ticketsDao().insertTickets(Tickets("A", 1))
        db.ticketsDao().insertTickets(Tickets("B", 2))
        val dao = db.userTicketsDao()
        // User tickets 1 and 2 share ticket A, so tour 10 later counts two.
        dao.insertOrUpdateUserTickets(UserTickets(1, "A"))
        dao.insertOrUpdateUserTickets(UserTickets(2, "A"))
        dao.insertOrUpdateUserTickets(UserTickets(3, "B"))
        dao.updateVaccineCheckStatus(1, 1)
        // a refresh from the server keeps the stored vaccine check
        dao.insertOrUpdateUserTickets(UserTickets(1, "A", seat_type_detail = "S"))
        assertEquals(1, dao.getVaccineInformation(1).checkFlg)
        assertEquals("S", dao.getUserTicketSeatsTypeDetail(1))

        assertEquals(listOf(10), db.ticketListDao().getFutureUniqueTourIds(now))
        assertEquals(listOf(20), db.ticketListDao().getPastUniqueTourIds(now))
        // Tour 10 has one row, counting user tickets 1 and 2.
        assertEquals(2, db.ticketListDao().getTicketListRows(10).single().ticketCount)

        // Keeps ids 1 and 3, so user ticket 2 goes, and of ticket A's user tickets only 1 is left
        // to stamp.
        dao.deleteByNotInTkids(listOf(1, 3))
        assertEquals(listOf(1, 3), dao.getAllTkid().sorted())
        assertEquals(listOf(1), dao.canStampTickets("A"))
    }

    @Test
    fun userNameIsReadFromItsColumns() {
        db.usersDao().insertUsers(Users(5, "Yamada", "Hanako"))
        val name = db.usersDao().getUserName(5)
        assertEquals("Yamada", name.familyName)
        assertEquals("Hanako", name.firstName)
    }
}
