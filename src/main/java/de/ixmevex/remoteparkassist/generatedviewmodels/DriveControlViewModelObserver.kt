package de.ixmevex.remoteparkassist.generatedviewmodels

/**
 * Receives drive-control changes already converted to package types; only
 * drivingDirectionDidChange has a default no-op, so implementers must override the other five.
 */
interface DriveControlViewModelObserver {
    fun currentScenarioTypeDidChange(newType: ScenarioListEntryType)
    fun driveControlEnabledDidChange(newEnabled: Boolean)
    fun driveControlTextDidChange(newText: String)
    fun drivingDirectionDidChange(direction: DrivingDirection) = Unit
    fun reverseControlEnabledDidChange(newEnabled: Boolean)
    fun scenarioSelectionControlEnabledDidChange(newEnabled: Boolean)
}
