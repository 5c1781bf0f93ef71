/*
 * Declares the Room database over the nine ticket tables and hands out one shared instance per
 * process. Callers get their DAOs from getInstance, which builds the database on first use and
 * reuses it afterwards. The schema is at version 1 with no exported schema, so changing an entity
 * needs a version bump and a migration, or Room will not open an existing file.
 */
package jp.soltara.tixpluslib.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import jp.soltara.tixpluslib.database.model.ConcertsDao
import jp.soltara.tixpluslib.database.model.StampCoordinateDao
import jp.soltara.tixpluslib.database.model.StampsDao
import jp.soltara.tixpluslib.database.model.TicketListDao
import jp.soltara.tixpluslib.database.model.TicketsDao
import jp.soltara.tixpluslib.database.model.UserTicketSeatsDao
import jp.soltara.tixpluslib.database.model.UserTicketsDao
import jp.soltara.tixpluslib.database.model.UsersDao
import jp.soltara.tixpluslib.database.model.VaccineCertificateDao
import jp.soltara.tixpluslib.database.table.Artists
import jp.soltara.tixpluslib.database.table.Concerts
import jp.soltara.tixpluslib.database.table.StampCoordinate
import jp.soltara.tixpluslib.database.table.Stamps
import jp.soltara.tixpluslib.database.table.Tickets
import jp.soltara.tixpluslib.database.table.UserTicketSeats
import jp.soltara.tixpluslib.database.table.UserTickets
import jp.soltara.tixpluslib.database.table.Users
import jp.soltara.tixpluslib.database.table.VaccineCertificate

/** The ticket library's device store: one database per process, built on the application context. */
@Database(
    entities = [UserTickets::class, Users::class, VaccineCertificate::class, Tickets::class, Concerts::class,
        Stamps::class, UserTicketSeats::class, StampCoordinate::class, Artists::class],
    version = 1,
    exportSchema = false
)
abstract class TixPlusDatabase : RoomDatabase() {
    abstract fun userTicketsDao(): UserTicketsDao
    abstract fun usersDao(): UsersDao
    abstract fun vaccineCertificateDao(): VaccineCertificateDao
    abstract fun ticketsDao(): TicketsDao
    abstract fun concertsDao(): ConcertsDao
    abstract fun stampsDao(): StampsDao
    abstract fun userTicketSeatsDao(): UserTicketSeatsDao
    abstract fun stampCoordinateDao(): StampCoordinateDao
    abstract fun ticketListDao(): TicketListDao

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: TixPlusDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): TixPlusDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both missed the
                // first check from building two databases; the application context keeps the
                // singleton from holding on to an activity.
                instance ?: Room.databaseBuilder(context.applicationContext, TixPlusDatabase::class.java, "tixplus.db")
                    .build().also { instance = it }
            }
    }
}
