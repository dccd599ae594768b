/*
 * Maps each send window state to the same-named GeneratedSlidingWindowState constant, outward
 * only. The else-less when fails compilation if a constant here goes unmapped.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedSlidingWindowState

/** Send window state of the vehicle link. */
enum class SlidingWindowState {
    INIT,
    AVAILABLE_FOR_SENDING,
    WAITING_FOR_ACKNOWLEDGEMENT,
    ;

    internal fun toGenerated(): GeneratedSlidingWindowState = when (this) {
        INIT -> GeneratedSlidingWindowState.INIT
        AVAILABLE_FOR_SENDING -> GeneratedSlidingWindowState.AVAILABLE_FOR_SENDING
        WAITING_FOR_ACKNOWLEDGEMENT -> GeneratedSlidingWindowState.WAITING_FOR_ACKNOWLEDGEMENT
    }
}
