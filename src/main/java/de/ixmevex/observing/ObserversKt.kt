package de.ixmevex.observing

/**
 * Whether no observer is registered
 */
public fun <Observer : Any> Observers<Observer>.isEmpty(): Boolean {
    // Collected weak observers are not counted, so this can turn true.
    return count == 0
}
