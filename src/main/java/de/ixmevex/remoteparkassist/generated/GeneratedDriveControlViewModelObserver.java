/*
 * Push counterpart to the reads of GeneratedDriveControlViewModel. It declares callbacks for the
 * scenario type, the direction, three enabled flags and the drive control text; the reverse and
 * scenario-selection texts have no callback here.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedDriveControlViewModel.
 */
public interface GeneratedDriveControlViewModelObserver {
    public void currentScenarioTypeDidChange(GeneratedScenarioListEntryType newType);

    public void driveControlEnabledDidChange(boolean newEnabled);

    public void driveControlTextDidChange(String newText);

    public void drivingDirectionDidChange(GeneratedDrivingDirection direction);

    public void reverseControlEnabledDidChange(boolean newEnabled);

    public void scenarioSelectionControlEnabledDidChange(boolean newEnabled);
}
