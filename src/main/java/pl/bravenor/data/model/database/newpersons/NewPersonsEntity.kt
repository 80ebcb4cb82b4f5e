/*
 * Room row for table new_persons; each person name is its own primary key.
 */
package pl.bravenor.data.model.database.newpersons

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "new_persons")
data class NewPersonsEntity(
        @PrimaryKey val personName: String
)
