/*
 * Mirrors the generated action type one-to-one. toGenerated and from each map CONTINUE, NEUTRAL
 * and CANCEL to the value of the same name, so converting one way and back returns the starting
 * value.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedActionType

enum class ActionType {
    CONTINUE,
    NEUTRAL,
    CANCEL,
    ;

    internal fun toGenerated(): GeneratedActionType =
        when (this) {
            CONTINUE -> GeneratedActionType.CONTINUE
            NEUTRAL -> GeneratedActionType.NEUTRAL
            CANCEL -> GeneratedActionType.CANCEL
        }

    internal companion object {
        fun from(generated: GeneratedActionType): ActionType =
            when (generated) {
                GeneratedActionType.CONTINUE -> CONTINUE
                GeneratedActionType.NEUTRAL -> NEUTRAL
                GeneratedActionType.CANCEL -> CANCEL
            }
    }
}
