/*
 * Callback interface reporting changes in the visibility of the back button and the custom finish
 * button of the navigation view model.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedNavigationViewModel.
 */
public interface GeneratedNavigationViewModelObserver {
    public void backButtonVisibleDidChange(boolean backButtonVisible);

    public void customFinishButtonVisibleDidChange(boolean customFinishButtonVisible);
}
