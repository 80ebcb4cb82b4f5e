/*
 * Room row for table filters; the filter string itself is the primary key.
 */
package pl.bravenor.data.model.database.filters

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "filters")
data class FiltersEntity(
        @PrimaryKey val filter: String
)
