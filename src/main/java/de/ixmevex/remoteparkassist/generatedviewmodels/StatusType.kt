/*
 * Holds the status values used by the view-model layer and converts them one-to-one, by matching
 * constant names, to and from GeneratedStatusType. toGenerated maps outward and the companion's
 * from maps inward. Each branch of one mapping is undone by the matching branch of the other, so a
 * round trip returns the constant it started from. Both conversions are internal, so code outside
 * the module sees only this enum and never the generated type through it.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedStatusType

/**
 * Mirror of [GeneratedStatusType].
 */
enum class StatusType {
    /**
     * Declaration order sets each constant's ordinal and the order of entries, but both
     * conversions below match by name, so reordering constants here does not change what they
     * return.
     */
    EMPTY_TEXT,
    ENGINE_READY_TO_START,
    REVERSING_CURRENT_MOVE,
    PAUSED,
    CUSTOM_DRIVE_PAUSED,
    ABORT_PARKING,
    PARKING_FINISHED,
    PULLOUT_FINISHED,
    KEY_OUT_OF_RANGE,
    APP_UPDATE_NEEDED,
    DDA_UPDATE_NEEDED,
    PLAY_PROTECTION,
    MOTOR_START_TIMEOUT,
    BAD_CONNECTION_QUALITY,
    MOTOR_START_FAILED,
    OBSTACLE_DETECTED,
    KEY_LEAVING_RANGE,
    TRAFFIC_DETECTED,
    DOORS_AND_FLAPS,
    MALFUNCTION,
    FUNCTION_NOT_AVAILABLE,
    INTERACTION_DETECTED,
    INTRUSION_VEHICLE_SYSTEM,
    TIMEOUT,
    NO_CONTINUATION_OF_THE_JOURNEY,
    CONNECTION_LOSS,
    RECONNECTING,
    COULD_NOT_CONNECT_TO_DEVICE,
    TOUCH_DIAGNOSIS_FAILED,
    SCENARIO_VERIFICATION_FAILED,
    /**
     * PARKING_FINISHED_STATUS is distinct from PARKING_FINISHED, and each has its own counterpart
     * in both directions, so the two are never merged into one value.
     */
    PARKING_FINISHED_STATUS,
    DRIVING;

    /**
     * The when has no else branch and is used as an expression, so it must cover every constant;
     * adding a constant to this enum without a branch here stops the build instead of failing at
     * runtime.
     */
    internal fun toGenerated(): GeneratedStatusType =
        when (this) {
            EMPTY_TEXT -> GeneratedStatusType.EMPTY_TEXT
            ENGINE_READY_TO_START -> GeneratedStatusType.ENGINE_READY_TO_START
            REVERSING_CURRENT_MOVE -> GeneratedStatusType.REVERSING_CURRENT_MOVE
            PAUSED -> GeneratedStatusType.PAUSED
            CUSTOM_DRIVE_PAUSED -> GeneratedStatusType.CUSTOM_DRIVE_PAUSED
            ABORT_PARKING -> GeneratedStatusType.ABORT_PARKING
            PARKING_FINISHED -> GeneratedStatusType.PARKING_FINISHED
            PULLOUT_FINISHED -> GeneratedStatusType.PULLOUT_FINISHED
            KEY_OUT_OF_RANGE -> GeneratedStatusType.KEY_OUT_OF_RANGE
            APP_UPDATE_NEEDED -> GeneratedStatusType.APP_UPDATE_NEEDED
            DDA_UPDATE_NEEDED -> GeneratedStatusType.DDA_UPDATE_NEEDED
            PLAY_PROTECTION -> GeneratedStatusType.PLAY_PROTECTION
            MOTOR_START_TIMEOUT -> GeneratedStatusType.MOTOR_START_TIMEOUT
            BAD_CONNECTION_QUALITY -> GeneratedStatusType.BAD_CONNECTION_QUALITY
            MOTOR_START_FAILED -> GeneratedStatusType.MOTOR_START_FAILED
            OBSTACLE_DETECTED -> GeneratedStatusType.OBSTACLE_DETECTED
            KEY_LEAVING_RANGE -> GeneratedStatusType.KEY_LEAVING_RANGE
            TRAFFIC_DETECTED -> GeneratedStatusType.TRAFFIC_DETECTED
            DOORS_AND_FLAPS -> GeneratedStatusType.DOORS_AND_FLAPS
            MALFUNCTION -> GeneratedStatusType.MALFUNCTION
            FUNCTION_NOT_AVAILABLE -> GeneratedStatusType.FUNCTION_NOT_AVAILABLE
            INTERACTION_DETECTED -> GeneratedStatusType.INTERACTION_DETECTED
            INTRUSION_VEHICLE_SYSTEM -> GeneratedStatusType.INTRUSION_VEHICLE_SYSTEM
            TIMEOUT -> GeneratedStatusType.TIMEOUT
            NO_CONTINUATION_OF_THE_JOURNEY -> GeneratedStatusType.NO_CONTINUATION_OF_THE_JOURNEY
            CONNECTION_LOSS -> GeneratedStatusType.CONNECTION_LOSS
            RECONNECTING -> GeneratedStatusType.RECONNECTING
            COULD_NOT_CONNECT_TO_DEVICE -> GeneratedStatusType.COULD_NOT_CONNECT_TO_DEVICE
            TOUCH_DIAGNOSIS_FAILED -> GeneratedStatusType.TOUCH_DIAGNOSIS_FAILED
            SCENARIO_VERIFICATION_FAILED -> GeneratedStatusType.SCENARIO_VERIFICATION_FAILED
            PARKING_FINISHED_STATUS -> GeneratedStatusType.PARKING_FINISHED_STATUS
            // Example: DRIVING.toGenerated() yields GeneratedStatusType.DRIVING, and passing that
            // to from yields DRIVING again.
            DRIVING -> GeneratedStatusType.DRIVING
        }

    /**
     * Putting from in the companion object lets callers write StatusType.from(value) without first
     * holding a StatusType.
     */
    companion object {
        /**
         * Like toGenerated, this when has no else and must be exhaustive over GeneratedStatusType,
         * so a new constant there breaks the build here until it gets a branch, which keeps the
         * two enums from drifting apart silently.
         */
        internal fun from(generated: GeneratedStatusType): StatusType = when (generated) {
            GeneratedStatusType.EMPTY_TEXT -> EMPTY_TEXT
            GeneratedStatusType.ENGINE_READY_TO_START -> ENGINE_READY_TO_START
            GeneratedStatusType.REVERSING_CURRENT_MOVE -> REVERSING_CURRENT_MOVE
            GeneratedStatusType.PAUSED -> PAUSED
            GeneratedStatusType.CUSTOM_DRIVE_PAUSED -> CUSTOM_DRIVE_PAUSED
            GeneratedStatusType.ABORT_PARKING -> ABORT_PARKING
            GeneratedStatusType.PARKING_FINISHED -> PARKING_FINISHED
            GeneratedStatusType.PULLOUT_FINISHED -> PULLOUT_FINISHED
            GeneratedStatusType.KEY_OUT_OF_RANGE -> KEY_OUT_OF_RANGE
            GeneratedStatusType.APP_UPDATE_NEEDED -> APP_UPDATE_NEEDED
            GeneratedStatusType.DDA_UPDATE_NEEDED -> DDA_UPDATE_NEEDED
            GeneratedStatusType.PLAY_PROTECTION -> PLAY_PROTECTION
            GeneratedStatusType.MOTOR_START_TIMEOUT -> MOTOR_START_TIMEOUT
            GeneratedStatusType.BAD_CONNECTION_QUALITY -> BAD_CONNECTION_QUALITY
            GeneratedStatusType.MOTOR_START_FAILED -> MOTOR_START_FAILED
            GeneratedStatusType.OBSTACLE_DETECTED -> OBSTACLE_DETECTED
            GeneratedStatusType.KEY_LEAVING_RANGE -> KEY_LEAVING_RANGE
            GeneratedStatusType.TRAFFIC_DETECTED -> TRAFFIC_DETECTED
            GeneratedStatusType.DOORS_AND_FLAPS -> DOORS_AND_FLAPS
            GeneratedStatusType.MALFUNCTION -> MALFUNCTION
            GeneratedStatusType.FUNCTION_NOT_AVAILABLE -> FUNCTION_NOT_AVAILABLE
            GeneratedStatusType.INTERACTION_DETECTED -> INTERACTION_DETECTED
            GeneratedStatusType.INTRUSION_VEHICLE_SYSTEM -> INTRUSION_VEHICLE_SYSTEM
            GeneratedStatusType.TIMEOUT -> TIMEOUT
            GeneratedStatusType.NO_CONTINUATION_OF_THE_JOURNEY -> NO_CONTINUATION_OF_THE_JOURNEY
            GeneratedStatusType.CONNECTION_LOSS -> CONNECTION_LOSS
            GeneratedStatusType.RECONNECTING -> RECONNECTING
            GeneratedStatusType.COULD_NOT_CONNECT_TO_DEVICE -> COULD_NOT_CONNECT_TO_DEVICE
            GeneratedStatusType.TOUCH_DIAGNOSIS_FAILED -> TOUCH_DIAGNOSIS_FAILED
            GeneratedStatusType.SCENARIO_VERIFICATION_FAILED -> SCENARIO_VERIFICATION_FAILED
            GeneratedStatusType.PARKING_FINISHED_STATUS -> PARKING_FINISHED_STATUS
            // The branch order mirrors the declaration order above only for readability; since
            // every case names its constant explicitly, the result for any input depends only on
            // its name.
            GeneratedStatusType.DRIVING -> DRIVING
        }
    }
}
