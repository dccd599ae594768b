/*
 * Callback interface through which a lockscreen view model reports new unlock and disclaimer
 * texts, a changed lock state and a failed unlock action.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedLockscreenViewModel.
 */
public interface GeneratedLockscreenViewModelObserver {
    public void unlockActionTextDidChange(String newUnlockActionText);

    public void disclaimerLabelTextDidChange(String newDisclaimerLabelText);

    public void currentLockStateDidChange(GeneratedLockState lockState);

    public void unlockActionDidFail();
}
