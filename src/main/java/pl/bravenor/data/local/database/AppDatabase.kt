/*
 * Defines the Room database over the filters and new_persons tables; Room generates the subclass,
 * and each table is reached through its DAO.
 */
package pl.bravenor.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.FiltersDao
import dao.NewPersonsDao
import pl.bravenor.data.model.database.filters.FiltersEntity
import pl.bravenor.data.model.database.newpersons.NewPersonsEntity

/**
 * Changing either entity requires raising the version past 1.
 */
@Database(entities = [FiltersEntity::class, NewPersonsEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun filtersDao(): FiltersDao
    abstract fun newPersonsDao(): NewPersonsDao
}
