/*
 * Callback interface for the after-parking states. finishedStatesDidChange carries no data, so
 * receivers re-read finishedStates from the view model.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedParkingFinishedInfoViewModel.
 */
public interface GeneratedParkingFinishedInfoViewModelObserver {
    public void finishedStatesVisibleDidChange(boolean finishedStatesVisible);

    public void finishedStatesDidChange();
}
