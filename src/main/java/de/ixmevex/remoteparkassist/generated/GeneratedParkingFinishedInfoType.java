package de.ixmevex.remoteparkassist.generated;

/**
 * A vehicle state checked when parking has finished.
 */
public enum GeneratedParkingFinishedInfoType {
    DOORS_CLOSED,
    WINDOWS_CLOSED,
    CENTRAL_LOCKING_ACTIVE,
    ENGINE_OFF,
    HANDBRAKE_PULLED,
    ;
}
