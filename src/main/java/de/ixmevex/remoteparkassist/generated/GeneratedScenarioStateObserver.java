package de.ixmevex.remoteparkassist.generated;

/**
 * Told about scenario selection and verification.
 */
public interface GeneratedScenarioStateObserver {
    public void scenarioSelectionEnableDidChange(boolean enabled);

    public void scenarioVerificationFailed();

    public void scenarioVerificationSucceeded();
}
