/*
 * Callback that a Java implementation registers through GeneratedCustomDriveViewModel.addObserver
 * to receive the new active flag.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedCustomDriveViewModel.
 */
public interface GeneratedCustomDriveViewModelObserver {
    public void customDriveActiveDidChange(boolean active);
}
