/*
 * Gives Room access to the users table: it stores user rows and reads a user's family and first
 * names as a UserName.
 */
package jp.soltara.tixpluslib.database.model

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.soltara.tixpluslib.database.table.Users

@Dao
interface UsersDao {
    /**
     * 名前を引っ張ってくる
     */
    @Query("SELECT family_name, first_name FROM users WHERE user_id = :userId")
    fun getUserName(userId: Int): UserName

    /**
     * REPLACE removes any row that has the same primary key and writes this one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsers(users: Users)

    data class UserName(
        @ColumnInfo(name = "family_name") val familyName: String?,
        @ColumnInfo(name = "first_name") val firstName: String?
    )
}
