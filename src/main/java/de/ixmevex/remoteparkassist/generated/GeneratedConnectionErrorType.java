package de.ixmevex.remoteparkassist.generated;

/**
 * Kind of a vehicle link error.
 */
public enum GeneratedConnectionErrorType {
    UNKNOWN,
    TIMEOUT,
    CONNECTION_LOST,
    AUTHENTICATION_FAILED,
    ;
}
