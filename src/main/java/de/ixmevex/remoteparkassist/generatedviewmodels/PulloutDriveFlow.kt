/*
 * Mirrors the generated pullout drive flow with three matching constants and converts by name in
 * both directions. The when expressions are exhaustive with no else branch, so a constant added on
 * one side fails to compile until it is mapped.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedPulloutDriveFlow

enum class PulloutDriveFlow {
    SCENARIO_SELECTION_FIRST,
    CLOSABLE_SCENARIO_SELECTION,
    COMBINED_DRIVE_SCENARIO_SELECTION;

    internal fun toGenerated(): GeneratedPulloutDriveFlow = when (this) {
        SCENARIO_SELECTION_FIRST -> GeneratedPulloutDriveFlow.SCENARIO_SELECTION_FIRST
        CLOSABLE_SCENARIO_SELECTION -> GeneratedPulloutDriveFlow.CLOSABLE_SCENARIO_SELECTION
        COMBINED_DRIVE_SCENARIO_SELECTION -> GeneratedPulloutDriveFlow.COMBINED_DRIVE_SCENARIO_SELECTION
    }

    companion object {
        /**
         * Inverse of toGenerated, so from(x.toGenerated()) returns x for each of the three
         * constants.
         */
        internal fun from(generated: GeneratedPulloutDriveFlow): PulloutDriveFlow = when (generated) {
            GeneratedPulloutDriveFlow.SCENARIO_SELECTION_FIRST -> SCENARIO_SELECTION_FIRST
            GeneratedPulloutDriveFlow.CLOSABLE_SCENARIO_SELECTION -> CLOSABLE_SCENARIO_SELECTION
            GeneratedPulloutDriveFlow.COMBINED_DRIVE_SCENARIO_SELECTION -> COMBINED_DRIVE_SCENARIO_SELECTION
        }
    }
}
