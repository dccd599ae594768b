package de.ixmevex.remoteparkassist.generated;

/**
 * Direction of the current move.
 */
public enum GeneratedDrivingDirection {
    INIT,
    FORWARDS,
    BACKWARDS,
    ;
}
