package local

/**
 * Module of the Room database. Its provider is inlined in AppComponent.
 */
class DatabaseModule
