/*
 * Reads and writes user_tickets rows through Room. Most queries key on user_ticket_id or order_no
 * and pass status flags such as entered, deleted and blur_status as Ints. The default methods
 * either run a read and a write in one transaction, as insertOrUpdateUserTickets does, or convert
 * BlurStatus to and from its ordinal. Because of that conversion, the order of the BlurStatus
 * constants is part of the stored data.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import jp.soltara.tixpluslib.database.table.BlurStatus
import jp.soltara.tixpluslib.database.table.UserTickets

@Dao
interface UserTicketsDao {
    /**
     * user_ticket_id でレコードを取得する
     * @param tkid
     * @return UserTicketsレコード
     */
    @Query("SELECT * FROM user_tickets WHERE user_ticket_id = :tkid")
    fun isUserTicketsRecord(tkid: Int): UserTickets?

    /**
     * レコードの有無によりinsertとupdateを切り替える
     * @param userTickets
     */
    @Transaction
    fun insertOrUpdateUserTickets(userTickets: UserTickets) {
        // The lookup and the write below run inside the one @Transaction, so the existence check
        // and the insert or update form a single unit.
        val userTicketsRecord = isUserTicketsRecord(userTickets.user_ticket_id)
        // vaccine_check is also written separately by updateVaccineCheckStatus. Copying the stored
        // value into the argument, which changes the caller's object, keeps that flag from being
        // overwritten by the full-row update.
        if (userTicketsRecord != null) {
            //既存update処理

            //既存レコードのvaccine_checkを引き継ぐ
            userTickets.vaccine_check = userTicketsRecord.vaccine_check

            updateUserTickets(userTickets)
        } else {
            //新規insert処理
            insertUserTickets(userTickets)
        }
    }

    /**
     * 新規レコードをinsertする
     * @param userTickets
     */
    @Insert
    fun insertUserTickets(userTickets: UserTickets)

    /**
     * updateするときに全カラムを上書きする
     */
    @Update
    fun updateUserTickets(userTickets: UserTickets)

    /**
     * ユーザーチケットID で検索
     */
    @Query("SELECT vp_status, vaccine_check AS checkFlg FROM user_tickets WHERE user_ticket_id = :tkid")
    fun getVaccineInformation(tkid: Int): Vaccine

    /**
     * vaccine_check のアップデート
     */
    @Query("UPDATE user_tickets SET vaccine_check = :flg WHERE user_ticket_id = :tkid")
    fun updateVaccineCheckStatus(tkid: Int, flg: Int)

    @Query(
        "SELECT EXISTS ( SELECT * FROM user_tickets )"
    )
    /**
     * SQLite EXISTS yields 0 or 1, which Room maps to false or true, so this is true once the
     * table holds any row. Being suspend, it must be called from a coroutine.
     */
    suspend fun hasEntries(): Boolean

    /**
     * Result row for getVaccineInformation. The query aliases vaccine_check AS checkFlg so that
     * Room can match the column to this field by name.
     */
    data class Vaccine(val vp_status: Int, val checkFlg: Int)

    /**
     * 座席指定
     */
    @Query("SELECT seat_type_detail FROM user_tickets WHERE user_ticket_id = :tkid")
    fun getUserTicketSeatsTypeDetail(tkid: Int): String

    /**
     * 座席指定のアップデート
     */
    @Query("UPDATE user_tickets SET seat_type_detail = :seatTypeDetail WHERE user_ticket_id = :tkid")
    fun updateUserTicketSeatsTypeDetail(tkid: Int, seatTypeDetail: String)

    /**
     * OrderNo に該当するチケット情報を取得する
     */
    @Query("SELECT * FROM user_tickets WHERE order_no = :orderNo ORDER BY date DESC")
    fun getSelectUserTicketsAll(orderNo: String): List<UserTickets>

    /**
     * 枝番に該当するチケット情報を取得する
     */
    @Query(
        "SELECT * FROM user_tickets WHERE order_no = :orderNo " +
                "AND price_branch_no IN (:branchNoList) ORDER BY date ASC"
    )
    /**
     * Room expands branchNoList into one bound parameter per element, and an empty list matches no
     * row. Results come in ascending date order, the reverse of getSelectUserTicketsAll.
     */
    fun getSelectUserTicketsByBranchNo(orderNo: String, branchNoList: List<Int>): List<UserTickets>

    /**
     * OrderNo からCIDを取得する
     */
    @Query("SELECT user_id FROM user_tickets WHERE order_no = :orderNo LIMIT 1")
    fun getCidByOrderNo(orderNo: String): Int

    /**
     * 全てのTkidを取得する
     */
    @Query("SELECT DISTINCT user_ticket_id FROM user_tickets")
    fun getAllTkid(): List<Int>

    /**
     * OrderNoからTkidを取得する
     */
    @Query("SELECT DISTINCT user_ticket_id FROM user_tickets WHERE order_no = :orderNo AND entered = '0' AND blur_status = '0'")
    fun canDisplayTickets(orderNo: String): List<Int>

    /**
     * OrderNoから入場処理可能なTkidを取得する
     */
    @Query("SELECT DISTINCT user_ticket_id FROM user_tickets WHERE order_no = :orderNo AND entered = '0' AND deleted = '0'")
    fun canStampTickets(orderNo: String): List<Int>

    /**
     * OrderNoからTkidを取得する
     */
    @Query("SELECT DISTINCT user_ticket_id FROM user_tickets WHERE order_no = :orderNo AND entered = '0' AND vp_status = '0'")
    fun canUnlockTickets(orderNo: String): List<Int>

    /**
     * OrderNo からスタンプIDの検索
     */
    @Query("SELECT DISTINCT stamp_id FROM user_tickets WHERE order_no = :orderNo AND stamp_id is not '' ORDER BY stamp_id ASC")
    fun getStampedIdList(orderNo: String): List<String>

    /**
     * Tkid からスタンプIDの検索
     */
    @Query("SELECT stamp_id FROM user_tickets WHERE user_ticket_id = :tkid")
    fun getStampedId(tkid: Int): String

    /**
     * OrderNoからスタンプ未確認のTkidを取得する
     */
    @Query(
        "SELECT DISTINCT user_ticket_id FROM user_tickets WHERE order_no = :orderNo AND stamp_id is '' ORDER BY user_ticket_id ASC"
    )
    /**
     * IS '' and the IS NOT '' in getStampedIdList are null-safe opposites, so each ticket of an
     * order falls into exactly one of the two lists.
     */
    fun notStamped(orderNo: String): List<Int>

    /**
     * OrderNo から precede_id を取得する
     */
    @Query("SELECT precede_id FROM user_tickets WHERE order_no = :orderNo LIMIT 1") // 1レコードのみ返却
    fun getPrecedeIdByOrderNo(orderNo: String): Int

    /**
     * キャンセルフラグのアップデート
     */
    @Query("UPDATE user_tickets SET deleted = '1' WHERE user_ticket_id = :tkid")
    fun updateConsumptionStatusByCancel(tkid: Int)

    /**
     *複数tkidのキャンセルフラグをアップデート
     */
    @Transaction
    @Query("UPDATE user_tickets SET deleted = '1' WHERE user_ticket_id IN (:tkidList)")
    fun updateConsumptionStatusByCancelList(tkidList: List<Int>)

    /**
     * 入場フラグ立て
     */
    @Transaction
    @Query(
        "UPDATE user_tickets SET entered = '1', stamp_id = :stampId, stamped_date = :year || '/' || :month || '/' || :day" +
                " || ' ' || :hour || ':' || :minute, gps_time = :totalMillis " +
                "WHERE user_ticket_id = :tkid"
    )
    /**
     * SQL concatenates the five strings as passed, with no padding, so month "3" and minute "5"
     * give ".../3/... ...:5". Setting entered to '1' drops the ticket from every can* query, since
     * each of them requires entered = '0'.
     */
    fun updateConsumptionStatusByConsumed(
        tkid: Int, stampId: Int, year: String,
        month: String, day: String,
        hour: String, minute: String,
        totalMillis: Long
    )

    /**
     * 入場フラグ一括
     */
    @Transaction
    @Query(
        "UPDATE user_tickets SET entered = '1', stamp_id = :stampId, stamped_date = :year || '/' || :month || '/' || :day" +
                " || ' ' || :hour || ':' || :minute, gps_time = :totalMillis " +
                "WHERE user_ticket_id IN (:tkidList)"
    )
    /**
     * Same update as updateConsumptionStatusByConsumed, done in one statement, so every listed
     * ticket gets the same stamp_id, stamped_date and gps_time.
     */
    fun updateConsumptionStatusByConsumedList(
        tkidList: List<Int>,
        stampId: Int,
        year: String,
        month: String,
        day: String,
        hour: String,
        minute: String,
        totalMillis: Long
    )

    /**
     * 流券,交換にかけるのフラグ管理
     */
    @Query("UPDATE user_tickets SET blur_status = '1', entered = :cancelAllFlag WHERE user_ticket_id = :tkid")
    fun updateSentTicketStatus(tkid: Int, cancelAllFlag: Int)

    /**
     * 共有されたことを処理するため初めに対象となるチケットのフラグを管理する
     */
    @Transaction
    @Query("UPDATE user_tickets SET blur_status = :blurStatus, allocation = :canShareStatus WHERE user_ticket_id = :tkid")
    fun updateSharedTicketStatus(tkid: Int, blurStatus: Int, canShareStatus: Int)

    /**
     * 分配したものを処理するため初めに対象となるチケットのフラグを管理する
     */
    @Transaction
    @Query(
        "UPDATE user_tickets SET blur_status = '7', entered = '8' , stamp_id = '', " +
                "stamped_date = :year || '/' || :month || '/' || :day || ' ' || :hour || ':' || :minute WHERE user_ticket_id = :tkid"
    )
    /**
     * blur_status '7' is the ordinal of BlurStatus.DISTRIBUTION. Clearing stamp_id to '' moves the
     * ticket back into notStamped, and entered '8' keeps it out of the can* queries.
     */
    fun updateStatusOfDistribution(
        tkid: Int,
        year: String,
        month: String,
        day: String,
        hour: String,
        minute: String
    )

    /**
     * blur_status を取得する
     */
    @Transaction
    @Query("SELECT blur_status FROM user_tickets WHERE user_ticket_id = :tkid")
    fun getBlurStatus(tkid: Int): Int

    /**
     * blurStatus == 0の場合、ちけとを表示することができる
     */
    fun canDisplayTicket(tkid: Int): Boolean {
        // Compares the stored Int with NONE's ordinal, 0. Reordering BlurStatus would change which
        // existing rows count as displayable.
        return (getBlurStatus(tkid) == BlurStatus.NONE.ordinal)
    }

    /**
     * blurStatusのステータス番号をEnumを使用して変更することができるようにする
     */
    fun updateUserTicketBlurStatus(tkid: Int, blurStatus: BlurStatus) {
        // The argument is an Int, so this call goes to the @Query overload below and does not
        // recurse. For example, SHARING is stored as 3.
        return updateUserTicketBlurStatus(tkid, blurStatus.ordinal)
    }

    /**
     * blurStatusを変更する
     */
    @Query("UPDATE user_tickets SET blur_status = :blurStatus WHERE user_ticket_id = :tkid")
    fun updateUserTicketBlurStatus(tkid: Int, blurStatus: Int)

    /**
     * 取得チケットIDがtkidsに含まれていなければ、削除する(API結果の)
     */
    @Transaction
    @Query(
        "DELETE FROM user_tickets WHERE deleted = '0' AND user_ticket_id NOT IN (:tkids)"
    )
    /**
     * Rows with deleted = '1' survive even when absent from tkids. An empty tkids makes NOT IN ()
     * true for every row, so all rows with deleted = '0' are removed.
     */
    fun deleteByNotInTkids(tkids: List<Int>)

    /**
     * Unlike deleteByNotInTkids, this removes the listed rows whatever their deleted flag is. An
     * empty list deletes nothing.
     */
    @Transaction
    @Query(
        "DELETE FROM user_tickets WHERE user_ticket_id IN (:tkids)"
    )
    fun deleteByTkids(tkids: List<Int>)

    enum class TicketCanSendStatus {
        FALSE,      //譲渡できないステータス・阻止ステータス
        TRUE,
        CONSUMED_ONLY   //譲渡はしていないが。既に入場済みの為阻止
    }


    enum class TicketCanCancelAllStatus {
        FALSE,      //下記以外
        TRUE        //キャンセルができるステータス
    }

    //転送や共有ができるステータス かつ 取置券の場合 かつ 運営から受け取っていないもの
    enum class TicketCanReturnStatus {
        FALSE,
        TRUE
    }

    //転送や共有ができるステータス かつ 他社券の場合 かつ 運営から受け取っていないもの
    enum class TicketCanReturnPiaStatus {
        FALSE,
        TRUE
    }

    enum class TicketCanShareStatus {
        FALSE,      //分配・交換・共有ができないステータス・阻止ステータス
        TRUE
    }

    //allocationとentered使用
    enum class UserTicketsBoolStatus {
        /**
         * The '0' that the can* queries compare entered against matches FALSE's ordinal, and the
         * consumed updates write '1', which is TRUE's ordinal.
         */
        FALSE,      //初期値・入場処理後
        TRUE    //譲渡・共有処理時に変更
    }
}
