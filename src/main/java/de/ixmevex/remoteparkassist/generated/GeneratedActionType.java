package de.ixmevex.remoteparkassist.generated;

/**
 * Kind of a popup button.
 */
public enum GeneratedActionType {
    CONTINUE,
    NEUTRAL,
    CANCEL,
    ;
}
