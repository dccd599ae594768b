/*
 * Three callbacks carry the new configuration. backgroundStyleDidChange carries nothing, so the
 * observer must read the new style from its source.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedStatusViewModel.
 */
public interface GeneratedStatusViewModelObserver {
    public void backgroundStyleDidChange();

    public void disclaimerConfigurationDidChange(GeneratedStatusConfiguration newDisclaimerConfiguration);

    public void primaryStatusConfigurationDidChange(GeneratedStatusConfiguration newStatusConfiguration);

    public void secondaryStatusConfigurationDidChange(GeneratedStatusConfiguration newStatusConfiguration);
}
