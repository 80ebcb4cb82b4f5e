package pl.bravenor.data.model.database.newpersons

/**
 * Equality and hashing depend only on personName, so duplicate names compare equal.
 */
data class NewPersonsEntity(
        val personName: String
)
