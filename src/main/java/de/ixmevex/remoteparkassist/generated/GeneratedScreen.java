package de.ixmevex.remoteparkassist.generated;

/**
 * The screen the park-assist core wants shown.
 */
public enum GeneratedScreen {
    EMPTY,
    LOCK,
    RECONNECT,
    ENGINE_START,
    SCENARIO_SELECTION,
    DRIVE_SCENARIO_SELECTION_COMBINATION,
    DRIVE,
    CUSTOM_DRIVE,
    FINISHED,
    ABORTED,
    ;
}
