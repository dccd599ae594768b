package de.ixmevex.keychain

/**
 * Errors that occured during deserialization when retrieving an object
 *
 * @param e The underlying exception
 */
class ObjectDeserializationError(e: Exception? = null) : KeychainError() {

    /**
     * Null when no exception was supplied for the failure.
     */
    override val throwable: Throwable? = e
}
