package filters

import pl.bravenor.data.local.database.AppDatabase
import pl.bravenor.data.model.database.newpersons.NewPersonsEntity

/**
 * Local (Room) store of the user's name filters and of the names seen in the last loaded month,
 * which decide who is marked new.
 */
class FiltersRepository {

    lateinit var database: AppDatabase

    suspend fun fetchFilters(): List<String> = database.filtersDao().getAll().map { it.filter }

    suspend fun getFilters(): List<String> = fetchFilters()

    suspend fun getNames(): List<String> = database.newPersonsDao().getNames()

    suspend fun clearNames() = database.newPersonsDao().clearNames()

    suspend fun saveNames(vararg names: NewPersonsEntity) = database.newPersonsDao().insertAll(*names)
}
