/*
 * Wraps a generated aborted view model and exposes its three maneuver flags as read-only
 * properties.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedAbortedViewModel

class AbortedViewModel(
    private val generatedAbortedViewModel: GeneratedAbortedViewModel,
) {
    /**
     * Each flag reads through to the wrapped object on every access and is never cached, so it
     * always shows that object's current value.
     */
    val isManeuverCorrection: Boolean get() = generatedAbortedViewModel.isManeuverCorrection

    val isManeuverParking: Boolean get() = generatedAbortedViewModel.isManeuverParking

    val isManeuverPullout: Boolean get() = generatedAbortedViewModel.isManeuverPullout

    internal fun toGenerated(): GeneratedAbortedViewModel = generatedAbortedViewModel

    internal companion object {
        fun from(generated: GeneratedAbortedViewModel): AbortedViewModel = AbortedViewModel(generated)
    }
}
