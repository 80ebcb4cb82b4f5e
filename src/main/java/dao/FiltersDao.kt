/*
 * Suspending Room access to the filters table. Writes replace a row on a key clash, and deletes
 * match rows by primary key, so callers need entities with their keys set.
 */
package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pl.bravenor.data.model.database.filters.FiltersEntity

@Dao
interface FiltersDao {

    @Query("SELECT * FROM filters")
    suspend fun getAll(): List<FiltersEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFilter(filter: FiltersEntity)

    @Delete
    suspend fun deleteFilter(filter: FiltersEntity)

    @Delete
    suspend fun deleteFilters(vararg filters: FiltersEntity)
}
