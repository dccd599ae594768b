/*
 * Mirrors the generated driving-direction enum one to one and converts in both directions.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedDrivingDirection

public enum class DrivingDirection {
    INIT,
    FORWARDS,
    BACKWARDS,
    ;

    /**
     * Exhaustive when with no else branch: a constant added to either enum fails compilation until
     * it is mapped here and in from. from(d.toGenerated()) returns d for each of the three
     * constants.
     */
    internal fun toGenerated(): GeneratedDrivingDirection = when (this) {
        INIT -> GeneratedDrivingDirection.INIT
        FORWARDS -> GeneratedDrivingDirection.FORWARDS
        BACKWARDS -> GeneratedDrivingDirection.BACKWARDS
    }

    companion object {
        @JvmSynthetic
        internal fun from(generated: GeneratedDrivingDirection): DrivingDirection = when (generated) {
            GeneratedDrivingDirection.INIT -> INIT
            GeneratedDrivingDirection.FORWARDS -> FORWARDS
            GeneratedDrivingDirection.BACKWARDS -> BACKWARDS
        }
    }
}
