/*
 * Room entity for users: a user id with an optional family name and first name.
 */
package jp.soltara.tixpluslib.database.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class Users(
    @PrimaryKey val user_id: Int,
    val family_name: String?,
    val first_name: String?
)
