package network

/**
 * Module of the Wikipedia client. Its providers are inlined in AppComponent.
 */
class NetworkModule
