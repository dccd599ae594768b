/*
 * Wraps one generated finished-state entry and reads its title and flag into fields once, at
 * construction. As a data class, its equality and hash come only from the wrapped generated
 * object, not from these fields.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedParkingFinishedState

data class ParkingFinishedState internal constructor(private val generated: GeneratedParkingFinishedState) {
    /**
     * Localized drawer info title string.
     */
    val title: String = generated.title
    val state: Boolean = generated.state

    internal fun toGenerated(): GeneratedParkingFinishedState = generated

    companion object {
        internal fun from(generated: GeneratedParkingFinishedState): ParkingFinishedState = de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedState(
            generated
        )
    }
}
