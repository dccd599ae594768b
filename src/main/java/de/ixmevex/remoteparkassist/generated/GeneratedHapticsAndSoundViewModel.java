/*
 * Lets the native side ask the app for haptic and sound feedback. The only method registers an
 * observer, and CppProxy forwards it with its stored handle.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Asks for haptic and sound feedback.
 */
public abstract class GeneratedHapticsAndSoundViewModel {
    /**
     * There are no reads at all, so feedback requests reach Java only through an observer
     * registered here.
     */
    public abstract void addObserver(GeneratedHapticsAndSoundViewModelObserver observer);

    private static final class CppProxy extends GeneratedHapticsAndSoundViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before it is stored.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The atomic swap limits the native release to a single call, whether it is triggered
            // explicitly or by finalize.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedHapticsAndSoundViewModelObserver observer)
        {
            native_addObserver(this.nativeRef, observer);
        }
        private native void native_addObserver(long _nativeRef, GeneratedHapticsAndSoundViewModelObserver observer);
    }
}
