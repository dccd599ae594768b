/*
 * Backs the custom drive screen. The UI reads whether custom drive is active, the two button texts
 * and the nested status, parking-finished info and drive-control view models. It also sends the
 * two button presses and registers an observer to hear of changes. CppProxy implements every
 * method as a one-line forward to a private native method, which receives the stored handle as its
 * first argument. The Java side keeps no state besides that handle and a release flag, so all
 * results and effects come from the native object.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the custom drive screen.
 */
public abstract class GeneratedCustomDriveViewModel {
    /**
     * The observer and the notifyOnRegister flag are handed to the native object unchanged; this
     * class keeps no observer list of its own.
     */
    public abstract void addObserver(GeneratedCustomDriveViewModelObserver observer, boolean notifyOnRegister);

    public abstract boolean customDriveActive();

    public abstract String customDriveButtonText();

    public abstract String finishButtonText();

    public abstract GeneratedStatusViewModel statusViewModel();

    public abstract GeneratedParkingFinishedInfoViewModel parkingFinishedInfoViewModel();

    public abstract GeneratedDriveControlViewModel driveControlViewModel();

    /**
     * The presses return nothing, so a caller that needs the new state must read it again or wait
     * for an observer call.
     */
    public abstract void customDriveButtonPressed();

    public abstract void finishButtonPressed();

    private static final class CppProxy extends GeneratedCustomDriveViewModel
    {
        private final long nativeRef;
        /**
         * Records whether the native object has been released. It starts false and is only ever
         * set to true.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // The zero check runs before the final field is set, so no proxy exists with an
            // unusable handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Example: an explicit release gets false back and calls nativeDestroy. The later call
            // from finalize gets true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * finalize is the fallback release for proxies that nobody released explicitly. It runs
         * the guarded release first and then the superclass finalizer.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedCustomDriveViewModelObserver observer, boolean notifyOnRegister)
        {
            native_addObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addObserver(long _nativeRef, GeneratedCustomDriveViewModelObserver observer, boolean notifyOnRegister);

        @Override
        public boolean customDriveActive()
        {
            // Each read is its own native call, so two reads in a row may reflect different
            // moments if the native state changes between them.
            return native_customDriveActive(this.nativeRef);
        }
        private native boolean native_customDriveActive(long _nativeRef);

        @Override
        public String customDriveButtonText()
        {
            return native_customDriveButtonText(this.nativeRef);
        }
        private native String native_customDriveButtonText(long _nativeRef);

        @Override
        public String finishButtonText()
        {
            return native_finishButtonText(this.nativeRef);
        }
        private native String native_finishButtonText(long _nativeRef);

        @Override
        public GeneratedStatusViewModel statusViewModel()
        {
            return native_statusViewModel(this.nativeRef);
        }
        private native GeneratedStatusViewModel native_statusViewModel(long _nativeRef);

        @Override
        public GeneratedParkingFinishedInfoViewModel parkingFinishedInfoViewModel()
        {
            return native_parkingFinishedInfoViewModel(this.nativeRef);
        }
        private native GeneratedParkingFinishedInfoViewModel native_parkingFinishedInfoViewModel(long _nativeRef);

        @Override
        public GeneratedDriveControlViewModel driveControlViewModel()
        {
            return native_driveControlViewModel(this.nativeRef);
        }
        private native GeneratedDriveControlViewModel native_driveControlViewModel(long _nativeRef);

        @Override
        public void customDriveButtonPressed()
        {
            native_customDriveButtonPressed(this.nativeRef);
        }
        private native void native_customDriveButtonPressed(long _nativeRef);

        @Override
        public void finishButtonPressed()
        {
            native_finishButtonPressed(this.nativeRef);
        }
        private native void native_finishButtonPressed(long _nativeRef);
    }
}
