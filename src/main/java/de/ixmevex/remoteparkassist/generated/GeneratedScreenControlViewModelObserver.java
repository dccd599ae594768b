package de.ixmevex.remoteparkassist.generated;

/**
 * Told when the screen changes.
 */
public interface GeneratedScreenControlViewModelObserver {
    public void screenDidChange();
}
