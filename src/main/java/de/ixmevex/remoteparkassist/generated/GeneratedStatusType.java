package de.ixmevex.remoteparkassist.generated;

/**
 * Determines which type of status should currently be viewed to the user.
 */
public enum  GeneratedStatusType {
    /**
     * &#013;
            Status without visible action - will not clear the overlay
     */
    EMPTY_TEXT,
    /**
     * &#009;&#009;The engine is ready to start&#013;
     */
    ENGINE_READY_TO_START,
    /**
     * &#009;&#009;The vehicle is currently reversing&#013;
     */
    REVERSING_CURRENT_MOVE,
    /**
     * &#009;&#009;Use this if scenario is parked and cockpit authorization still active and/or parking is paused&#013;
     */
    PAUSED,
    /**
     * &#009;&#009;Use this if current user input is outside bounds of currently defined trajectory .
     */
    CUSTOM_DRIVE_PAUSED,
    /**
     * &#009;&#009;Use this if app is waiting for backend response to abort session&#013;
     */
    ABORT_PARKING,
    /**
     * &#009;&#009;Use this if scenario is parked and cockpit authorization gone and parking is paused&#013;
     */
    PARKING_FINISHED,
    /**
     * Has no description of its own, unlike PARKING_FINISHED above; PARKING_FINISHED_STATUS
     * further down is yet another separate constant.
     */
    PULLOUT_FINISHED,
    /**
     * A separate value from KEY_LEAVING_RANGE below, so a switch over this enum has to handle each
     * of them on its own.
     */
    KEY_OUT_OF_RANGE,
    /**
     * &#009;&#009;In case we need to update the app&#013;
     */
    APP_UPDATE_NEEDED,
    DDA_UPDATE_NEEDED,
    PLAY_PROTECTION,
    /**
     * &#009;&#009;Cannot start engine&#013;
     */
    MOTOR_START_TIMEOUT,
    /**
     * &#009;&#009;network is slow&#013;
     */
    BAD_CONNECTION_QUALITY,
    /**
     * &#009;&#009;Motor start failed&#013;
     */
    MOTOR_START_FAILED,
    /**
     * &#009;&#009;Obstacle detected&#013;
     */
    OBSTACLE_DETECTED,
    /**
     * &#009;&#009;User walking away from car&#013;
     */
    KEY_LEAVING_RANGE,
    /**
     * &#009;&#009;Traffic detected&#013;
     */
    TRAFFIC_DETECTED,
    /**
     * &#009;&#009;Window open, door open or something like that&#013;
     */
    DOORS_AND_FLAPS,
    /**
     * &#009;&#009;car does not react&#013;
     */
    MALFUNCTION,
    /**
     * &#009;&#009;e.g. no valid key for maneuver&#013;
     */
    FUNCTION_NOT_AVAILABLE,
    /**
     * &#009;&#009;e.g. someone walking in front of car&#013;
     */
    INTERACTION_DETECTED,
    /**
     * &#009;&#009;car recognises intruder&#013;
     */
    INTRUSION_VEHICLE_SYSTEM,
    /**
     * &#009;&#009;did not finish in time&#013;
     */
    TIMEOUT,
    NO_CONTINUATION_OF_THE_JOURNEY,
    /**
     * &#009;&#009;connection lost&#013;
     */
    CONNECTION_LOSS,
    /**
     * &#009;&#009;try to reconnect&#013;
     */
    RECONNECTING,
    /**
     * &#013;
            failed to connect to device&#013;
     */
    COULD_NOT_CONNECT_TO_DEVICE,
    /**
     * &#013;
            touch diagnosis failed
     */
    TOUCH_DIAGNOSIS_FAILED,
    /**
     * &#013;
            chosen scenario could not be verified
     */
    SCENARIO_VERIFICATION_FAILED,
    /**
     * Some text that indicates &quot;parking finished&quot;
     */
    PARKING_FINISHED_STATUS,
    /**
     * DRIVING is the last constant. Adding new constants after it keeps every existing ordinal()
     * value; inserting one earlier shifts the ordinals of all constants that follow.
     */
    DRIVING;
}
