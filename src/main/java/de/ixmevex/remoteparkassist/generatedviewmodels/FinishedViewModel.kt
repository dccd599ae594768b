/*
 * Read-only wrapper over a generated finished-screen view model. The three maneuver flags are read
 * from the generated model on every access, while the status, info and drawer child view models
 * are each wrapped once, on first access, and reused after that.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedFinishedViewModel

class FinishedViewModel(private val generated: GeneratedFinishedViewModel) {
    internal fun toGenerated(): GeneratedFinishedViewModel = generated

    companion object {
        internal fun from(generated: GeneratedFinishedViewModel): FinishedViewModel = FinishedViewModel(generated)
    }

    /**
     * Not cached; each read calls the generated model.
     */
    val isManeuverParking: Boolean
        get() = generated.isManeuverParking()

    val isManeuverPullout: Boolean
        get() = generated.isManeuverPullout()

    val isManeuverPulloutCustomFinish: Boolean
        get() = generated.isManeuverPulloutCustomFinish()

    val statusViewModel: StatusViewModel by lazy {
        StatusViewModel.from(generated.statusViewModel())
    }

    val parkingFinishedInfoViewModel: ParkingFinishedInfoViewModel by lazy {
        ParkingFinishedInfoViewModel.from(generated.parkingFinishedInfoViewModel())
    }

    val parkingFinishedDrawerViewModel: ParkingFinishedDrawerViewModel by lazy {
        ParkingFinishedDrawerViewModel.from(generated.parkingFinishedDrawerViewModel())
    }
}
