/*
 * Callback interface reporting changes in the visibility of the drawer's close-windows and
 * start-pullout buttons.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedParkingFinishedDrawerViewModel.
 */
public interface GeneratedParkingFinishedDrawerViewModelObserver {
    public void closeWindowsButtonVisibleDidChange(boolean closeWindowsButtonVisible);

    public void startPulloutButtonVisibleDidChange(boolean startPulloutButtonVisible);
}
