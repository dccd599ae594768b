/*
 * Callback interface reporting new values of the reconnect button's enabled and visible flags and
 * of the reconnect screen's visibility.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedReconnectButtonViewModel.
 */
public interface GeneratedReconnectButtonViewModelObserver {
    public void reconnectButtonEnabledDidChange(boolean newValue);

    public void reconnectButtonVisibleDidChange(boolean newValue);

    public void reconnectScreenVisibleDidChange(boolean newValue);
}
