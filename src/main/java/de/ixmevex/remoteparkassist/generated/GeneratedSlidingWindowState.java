package de.ixmevex.remoteparkassist.generated;

/**
 * Send window state of the vehicle link.
 */
public enum GeneratedSlidingWindowState {
    INIT,
    AVAILABLE_FOR_SENDING,
    WAITING_FOR_ACKNOWLEDGEMENT,
    ;
}
