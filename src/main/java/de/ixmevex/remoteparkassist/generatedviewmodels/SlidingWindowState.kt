package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedSlidingWindowState

/** Send window state of the vehicle link. */
enum class SlidingWindowState {
    Init,
    AvailableForSending,
    WaitingForAcknowledgement,
    ;

    internal fun toGenerated(): GeneratedSlidingWindowState = when (this) {
        Init -> GeneratedSlidingWindowState.INIT
        AvailableForSending -> GeneratedSlidingWindowState.AVAILABLE_FOR_SENDING
        WaitingForAcknowledgement -> GeneratedSlidingWindowState.WAITING_FOR_ACKNOWLEDGEMENT
    }
}
