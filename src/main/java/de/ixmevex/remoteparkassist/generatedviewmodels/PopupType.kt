/*
 * Mirrors the generated popup type constant for constant, with a conversion in each direction that
 * maps every constant to the one of the same name. Both when expressions are exhaustive with no
 * else branch, so a constant added on either side fails to compile until it is mapped in both
 * functions.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedPopupType

enum class PopupType {
    /**
     * PopupViewModel.addObserver treats this value as no visible popup and skips the replay for
     * it.
     */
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
    PLAY_PROTECTION;

    /**
     * Used by PopupViewModel.popupActionTriggered to hand the type back to the generated model.
     */
    internal fun toGenerated(): GeneratedPopupType = when (this) {
        NONE -> GeneratedPopupType.NONE
        CUSTOM_FINISH -> GeneratedPopupType.CUSTOM_FINISH
        TARGET_SCENARIO_VERIFICATION_TIMEOUT -> GeneratedPopupType.TARGET_SCENARIO_VERIFICATION_TIMEOUT
        TRAFFIC_DETECTED -> GeneratedPopupType.TRAFFIC_DETECTED
        DOORS_AND_FLAPS -> GeneratedPopupType.DOORS_AND_FLAPS
        MALFUNCTION -> GeneratedPopupType.MALFUNCTION
        FUNCTION_NOT_AVAILABLE -> GeneratedPopupType.FUNCTION_NOT_AVAILABLE
        NO_CONTINUATION_OF_THE_JOURNEY -> GeneratedPopupType.NO_CONTINUATION_OF_THE_JOURNEY
        TIMEOUT -> GeneratedPopupType.TIMEOUT
        INTRUSION_VEHICLE_SYSTEM -> GeneratedPopupType.INTRUSION_VEHICLE_SYSTEM
        INTERACTION_DETECTED -> GeneratedPopupType.INTERACTION_DETECTED
        PLAY_PROTECTION -> GeneratedPopupType.PLAY_PROTECTION
    }

    companion object {
        /**
         * Called whenever a Popup is built, so every popup read from the view model or delivered
         * to an observer passes through this mapping; from(x.toGenerated()) returns x for each
         * constant.
         */
        internal fun from(generated: GeneratedPopupType): PopupType = when (generated) {
            GeneratedPopupType.NONE -> NONE
            GeneratedPopupType.CUSTOM_FINISH -> CUSTOM_FINISH
            GeneratedPopupType.TARGET_SCENARIO_VERIFICATION_TIMEOUT -> TARGET_SCENARIO_VERIFICATION_TIMEOUT
            GeneratedPopupType.TRAFFIC_DETECTED -> TRAFFIC_DETECTED
            GeneratedPopupType.DOORS_AND_FLAPS -> DOORS_AND_FLAPS
            GeneratedPopupType.MALFUNCTION -> MALFUNCTION
            GeneratedPopupType.FUNCTION_NOT_AVAILABLE -> FUNCTION_NOT_AVAILABLE
            GeneratedPopupType.NO_CONTINUATION_OF_THE_JOURNEY -> NO_CONTINUATION_OF_THE_JOURNEY
            GeneratedPopupType.TIMEOUT -> TIMEOUT
            GeneratedPopupType.INTRUSION_VEHICLE_SYSTEM -> INTRUSION_VEHICLE_SYSTEM
            GeneratedPopupType.INTERACTION_DETECTED -> INTERACTION_DETECTED
            GeneratedPopupType.PLAY_PROTECTION -> PLAY_PROTECTION
        }
    }
}
