/*
 * Kinds of popup that a GeneratedPopup can carry and that popupActionTriggered receives, with NONE
 * as the first constant.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Kind of the visible popup.
 */
public enum GeneratedPopupType {
    NONE,
    CUSTOM_FINISH,
    TARGET_SCENARIO_VERIFICATION_TIMEOUT,
    TRAFFIC_DETECTED,
    DOORS_AND_FLAPS,
    MALFUNCTION,
    FUNCTION_NOT_AVAILABLE,
    NO_CONTINUATION_OF_THE_JOURNEY,
    TIMEOUT,
    INTRUSION_VEHICLE_SYSTEM,
    INTERACTION_DETECTED,
    PLAY_PROTECTION,
    ;
}
