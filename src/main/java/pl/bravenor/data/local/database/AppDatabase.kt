package pl.bravenor.data.local.database

import androidx.room.RoomDatabase
import dao.FiltersDao
import dao.NewPersonsDao

/**
 * Room generates the concrete subclass that implements these abstract DAO getters.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun filtersDao(): FiltersDao
    abstract fun newPersonsDao(): NewPersonsDao
}
