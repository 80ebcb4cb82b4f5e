/*
 * Suspending Room access to the new_persons table, which holds only names. Clearing and refilling
 * the table replaces the stored set, and a repeated key on insert overwrites the row instead of
 * failing.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.bravenor.data.model.database.newpersons.NewPersonsEntity

@Dao
interface NewPersonsDao {

    @Query("SELECT personName FROM new_persons")
    suspend fun getNames(): List<String>

    @Query("DELETE FROM new_persons")
    suspend fun clearNames()

    // A month list can name one person twice.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg persons: NewPersonsEntity)
}
