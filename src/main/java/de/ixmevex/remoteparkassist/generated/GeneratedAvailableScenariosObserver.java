package de.ixmevex.remoteparkassist.generated;

import java.util.ArrayList;

/**
 * Told when the selectable scenarios change.
 */
public interface GeneratedAvailableScenariosObserver {
    public void availableScenariosDidChange(ArrayList<GeneratedScenarioListEntryViewModel> scenarioListEntryViewModels);
}
