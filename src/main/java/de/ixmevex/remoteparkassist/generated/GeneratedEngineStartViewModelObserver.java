/*
 * Callbacks that a Java implementation supplies through GeneratedEngineStartViewModel.addObserver.
 * Two carry new flag values; the other two carry no data and only mark that something happened.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedEngineStartViewModel.
 */
public interface GeneratedEngineStartViewModelObserver {
    public void activityIndicatorVisibleDidChange(boolean isVisible);

    public void didRequestEngineStart();

    public void engineStartButtonEnabledDidChange(boolean isEnabled);

    public void startEngineTouchDownDurationInsufficient();
}
