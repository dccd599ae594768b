/*
 * Groups the drive screen's drive-control, status and scenario-selection view models, wrapping
 * each generated child lazily; toGenerated returns the wrapped generated model.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedDriveViewModel

class DriveViewModel internal constructor(
    private val generated: GeneratedDriveViewModel,
) {
    /**
     * Built on first access and cached, so repeated reads return the same wrapper with the same
     * observer list.
     */
    val driveControlViewModel: DriveControlViewModel by lazy { DriveControlViewModel.from(generated.driveControlViewModel()) }

    val statusViewModel: StatusViewModel by lazy { StatusViewModel.from(generated.statusViewModel()) }

    val scenarioSelectionViewModel: ScenarioSelectionViewModel by lazy { ScenarioSelectionViewModel.from(generated.scenarioSelectionViewModel()) }

    internal fun toGenerated(): GeneratedDriveViewModel = generated

    companion object {
        @JvmSynthetic
        internal fun from(generated: GeneratedDriveViewModel): DriveViewModel {
            return DriveViewModel(generated = generated)
        }
    }
}
