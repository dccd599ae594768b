/*
 * Converts the app's abort reasons to and from the generated abort reason type. BACKGROUND and
 * TOUCH_DIAGNOSIS_FAILED map one-to-one in both directions, so from followed by toGenerated
 * returns the starting value.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedAbortReason

enum class AbortReason {
    BACKGROUND,
    TOUCH_DIAGNOSIS_FAILED,
    USER_INITIATED,
    APP_INITIATED,
    ;

    // USER_INITIATED and APP_INITIATED have no generated counterpart and map to null.
    internal fun toGenerated(): GeneratedAbortReason? =
        when (this) {
            BACKGROUND -> GeneratedAbortReason.BACKGROUND
            TOUCH_DIAGNOSIS_FAILED -> GeneratedAbortReason.TOUCH_DIAGNOSIS_FAILED
            USER_INITIATED, APP_INITIATED -> null
        }

    internal companion object {
        /**
         * There is no else branch, so this compiles only while these two cases cover every
         * generated value.
         */
        fun from(generated: GeneratedAbortReason): AbortReason =
            when (generated) {
                GeneratedAbortReason.BACKGROUND -> BACKGROUND
                GeneratedAbortReason.TOUCH_DIAGNOSIS_FAILED -> TOUCH_DIAGNOSIS_FAILED
            }
    }
}
