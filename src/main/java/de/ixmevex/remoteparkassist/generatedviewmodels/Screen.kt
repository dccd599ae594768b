/*
 * Mirrors each GeneratedScreen case with a same-named Screen constant and converts in both
 * directions. Both converters are internal, so only code in this module can cross between the two
 * types.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedScreen

/** Which top-level screen the app is currently showing. */
enum class Screen {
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

    /**
     * This is an exhaustive when with no else branch, so a constant added to Screen stops
     * compilation until it is mapped here. For example, DRIVE becomes GeneratedScreen.DRIVE.
     */
    internal fun toGenerated(): GeneratedScreen = when (this) {
        EMPTY -> GeneratedScreen.EMPTY
        LOCK -> GeneratedScreen.LOCK
        RECONNECT -> GeneratedScreen.RECONNECT
        ENGINE_START -> GeneratedScreen.ENGINE_START
        SCENARIO_SELECTION -> GeneratedScreen.SCENARIO_SELECTION
        DRIVE_SCENARIO_SELECTION_COMBINATION -> GeneratedScreen.DRIVE_SCENARIO_SELECTION_COMBINATION
        DRIVE -> GeneratedScreen.DRIVE
        CUSTOM_DRIVE -> GeneratedScreen.CUSTOM_DRIVE
        FINISHED -> GeneratedScreen.FINISHED
        ABORTED -> GeneratedScreen.ABORTED
    }

    companion object {
        /**
         * This is the inverse of toGenerated. Because this when also has no else branch, it
         * compiles only while every GeneratedScreen case is listed, so a new generated case cannot
         * fall through unmapped.
         */
        internal fun from(generated: GeneratedScreen): Screen = when (generated) {
            GeneratedScreen.EMPTY -> EMPTY
            GeneratedScreen.LOCK -> LOCK
            GeneratedScreen.RECONNECT -> RECONNECT
            GeneratedScreen.ENGINE_START -> ENGINE_START
            GeneratedScreen.SCENARIO_SELECTION -> SCENARIO_SELECTION
            GeneratedScreen.DRIVE_SCENARIO_SELECTION_COMBINATION -> DRIVE_SCENARIO_SELECTION_COMBINATION
            GeneratedScreen.DRIVE -> DRIVE
            GeneratedScreen.CUSTOM_DRIVE -> CUSTOM_DRIVE
            GeneratedScreen.FINISHED -> FINISHED
            GeneratedScreen.ABORTED -> ABORTED
        }
    }
}
