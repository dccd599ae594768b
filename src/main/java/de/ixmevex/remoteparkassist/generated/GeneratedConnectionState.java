package de.ixmevex.remoteparkassist.generated;

/**
 * Connection state of the vehicle link.
 */
public enum GeneratedConnectionState {
    INIT,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    ;
}
