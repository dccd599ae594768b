/*
 * Mirrors the generated parking-finished info type one-to-one, so code using this package works
 * with its own enum. toGenerated and from are exact inverses: each constant maps to the same-named
 * generated constant and back.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedParkingFinishedInfoType

enum class ParkingFinishedInfoType {
    DOORS_CLOSED,
    WINDOWS_CLOSED,
    CENTRAL_LOCKING_ACTIVE,
    ENGINE_OFF,
    HANDBRAKE_PULLED;

    internal fun toGenerated(): GeneratedParkingFinishedInfoType {
        // The when has no else branch, so adding a constant here stops compilation until this
        // mapping covers it.
        val type: GeneratedParkingFinishedInfoType = when (this) {
            DOORS_CLOSED -> GeneratedParkingFinishedInfoType.DOORS_CLOSED
            WINDOWS_CLOSED -> GeneratedParkingFinishedInfoType.WINDOWS_CLOSED
            CENTRAL_LOCKING_ACTIVE -> GeneratedParkingFinishedInfoType.CENTRAL_LOCKING_ACTIVE
            ENGINE_OFF -> GeneratedParkingFinishedInfoType.ENGINE_OFF
            HANDBRAKE_PULLED -> GeneratedParkingFinishedInfoType.HANDBRAKE_PULLED
        }

        return type
    }

    companion object {
        /**
         * Likewise exhaustive over the generated type, so a new generated constant must be mapped
         * here before this compiles.
         */
        internal fun from(generated: GeneratedParkingFinishedInfoType): ParkingFinishedInfoType = when (generated) {
            GeneratedParkingFinishedInfoType.DOORS_CLOSED -> DOORS_CLOSED
            GeneratedParkingFinishedInfoType.WINDOWS_CLOSED -> WINDOWS_CLOSED
            GeneratedParkingFinishedInfoType.CENTRAL_LOCKING_ACTIVE -> CENTRAL_LOCKING_ACTIVE
            GeneratedParkingFinishedInfoType.ENGINE_OFF -> ENGINE_OFF
            GeneratedParkingFinishedInfoType.HANDBRAKE_PULLED -> HANDBRAKE_PULLED
        }
    }
}
