/*
 * Reports which screen the core wants shown, hands out each screen's view model and registers
 * observers. CppProxy forwards every call over JNI to the native object named by nativeRef. It
 * returns whatever the native method returns and caches nothing on the Java side. Observers only
 * hear that the screen changed, with no value attached, so learning the new screen takes a
 * currentScreen() call before fetching the matching view model. The proxy's native object is freed
 * once, either by an explicit destroy or at finalization.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decides which screen is shown.
 */
public abstract class GeneratedScreenControlViewModel {
    /**
     * notifyOnRegister goes to the native side unchanged, and what it triggers is decided there.
     */
    public abstract void addObserver(GeneratedScreenControlViewModelObserver observer, boolean notifyOnRegister);

    /**
     * The answer is a GeneratedScreen constant from the native method. Nothing here remembers it
     * between calls, so each call asks the core again.
     */
    public abstract GeneratedScreen currentScreen();

    /**
     * Each accessor from here on returns one screen's view model, read through its own native
     * call.
     */
    public abstract GeneratedFinishedViewModel finishedViewModel();

    public abstract GeneratedCustomDriveViewModel customDriveViewModel();

    public abstract GeneratedEngineStartViewModel engineStartViewModel();

    public abstract GeneratedDriveViewModel driveViewModel();

    public abstract GeneratedScenarioSelectionViewModel scenarioSelectionViewModel();

    public abstract GeneratedLockscreenViewModel lockscreenViewModel();

    public abstract GeneratedReconnectButtonViewModel reconnectViewModel();

    public abstract GeneratedAbortedViewModel abortedViewModel();

    private static final class CppProxy extends GeneratedScreenControlViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused because no native object can sit behind it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first caller to flip the flag frees the native object, so destroy and
            // finalize together free it once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Frees the native object at garbage collection when no explicit destroy came first. It
         * destroys before calling the superclass finalizer.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedScreenControlViewModelObserver observer, boolean notifyOnRegister)
        {
            native_addObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addObserver(long _nativeRef, GeneratedScreenControlViewModelObserver observer, boolean notifyOnRegister);

        @Override
        public GeneratedScreen currentScreen()
        {
            return native_currentScreen(this.nativeRef);
        }
        private native GeneratedScreen native_currentScreen(long _nativeRef);

        @Override
        public GeneratedFinishedViewModel finishedViewModel()
        {
            return native_finishedViewModel(this.nativeRef);
        }
        private native GeneratedFinishedViewModel native_finishedViewModel(long _nativeRef);

        @Override
        public GeneratedCustomDriveViewModel customDriveViewModel()
        {
            return native_customDriveViewModel(this.nativeRef);
        }
        private native GeneratedCustomDriveViewModel native_customDriveViewModel(long _nativeRef);

        @Override
        public GeneratedEngineStartViewModel engineStartViewModel()
        {
            return native_engineStartViewModel(this.nativeRef);
        }
        private native GeneratedEngineStartViewModel native_engineStartViewModel(long _nativeRef);

        @Override
        public GeneratedDriveViewModel driveViewModel()
        {
            return native_driveViewModel(this.nativeRef);
        }
        private native GeneratedDriveViewModel native_driveViewModel(long _nativeRef);

        @Override
        public GeneratedScenarioSelectionViewModel scenarioSelectionViewModel()
        {
            return native_scenarioSelectionViewModel(this.nativeRef);
        }
        private native GeneratedScenarioSelectionViewModel native_scenarioSelectionViewModel(long _nativeRef);

        @Override
        public GeneratedLockscreenViewModel lockscreenViewModel()
        {
            return native_lockscreenViewModel(this.nativeRef);
        }
        private native GeneratedLockscreenViewModel native_lockscreenViewModel(long _nativeRef);

        @Override
        public GeneratedReconnectButtonViewModel reconnectViewModel()
        {
            return native_reconnectViewModel(this.nativeRef);
        }
        private native GeneratedReconnectButtonViewModel native_reconnectViewModel(long _nativeRef);

        @Override
        public GeneratedAbortedViewModel abortedViewModel()
        {
            return native_abortedViewModel(this.nativeRef);
        }
        private native GeneratedAbortedViewModel native_abortedViewModel(long _nativeRef);
    }
}
