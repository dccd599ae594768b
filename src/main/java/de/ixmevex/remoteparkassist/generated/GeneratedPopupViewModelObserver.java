/*
 * Callback interface that receives the popup each time the visible popup changes.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedPopupViewModel.
 */
public interface GeneratedPopupViewModelObserver {
    public void visiblePopupDidChange(GeneratedPopup popup);
}
