package pl.bravenor.data.model.database.filters

/**
 * Equality and hashing depend only on filter, so two entities with the same text are equal.
 */
data class FiltersEntity(
        val filter: String
)
