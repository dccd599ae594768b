/*
 * Two callbacks without arguments; the implementation decides how to vibrate or play a sound.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * Observer of GeneratedHapticsAndSoundViewModel.
 */
public interface GeneratedHapticsAndSoundViewModelObserver {
    public void playHaptics();

    public void playSound();
}
