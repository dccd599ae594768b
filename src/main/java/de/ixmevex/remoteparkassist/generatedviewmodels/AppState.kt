/*
 * Maps each constant one-to-one onto GeneratedAppState and back, and both conversions are internal
 * to the module. The two are inverses: from(IN_BACKGROUND.toGenerated()) gives IN_BACKGROUND.
 * Neither when has an else branch. A constant added to AppState breaks toGenerated, and one added
 * to GeneratedAppState breaks from, until it is mapped.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedAppState

/** Lifecycle state of the app, as told to the park-assist core. */
enum class AppState {
    UNDEFINED,
    IN_FOREGROUND,
    NOT_ACTIVE,
    IN_BACKGROUND,
    TERMINATE,
    ;

    internal fun toGenerated(): GeneratedAppState = when (this) {
        UNDEFINED -> GeneratedAppState.UNDEFINED
        IN_FOREGROUND -> GeneratedAppState.IN_FOREGROUND
        NOT_ACTIVE -> GeneratedAppState.NOT_ACTIVE
        IN_BACKGROUND -> GeneratedAppState.IN_BACKGROUND
        TERMINATE -> GeneratedAppState.TERMINATE
    }

    companion object {
        internal fun from(generated: GeneratedAppState): AppState = when (generated) {
            GeneratedAppState.UNDEFINED -> UNDEFINED
            GeneratedAppState.IN_FOREGROUND -> IN_FOREGROUND
            GeneratedAppState.NOT_ACTIVE -> NOT_ACTIVE
            GeneratedAppState.IN_BACKGROUND -> IN_BACKGROUND
            GeneratedAppState.TERMINATE -> TERMINATE
        }
    }
}
