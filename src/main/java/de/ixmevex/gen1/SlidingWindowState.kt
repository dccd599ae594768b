/*
 * Sliding-window states, each mapped to an integer code in value.
 */
package de.ixmevex.gen1

enum class SlidingWindowState(val value: Int) {
    Init(0),
    AvailableForSending(1),
    WaitingForAcknowledgement(2)
}
