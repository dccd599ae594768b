package de.ixmevex.remoteparkassist.generated;

/**
 * Lifecycle state of the app as the core sees it.
 */
public enum GeneratedAppState {
    UNDEFINED,
    IN_FOREGROUND,
    NOT_ACTIVE,
    IN_BACKGROUND,
    TERMINATE,
    ;
}
