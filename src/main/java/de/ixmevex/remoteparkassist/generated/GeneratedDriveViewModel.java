/*
 * Groups the three view models the drive screen needs, drive control, status and scenario
 * selection, behind one object. CppProxy answers each getter with a native call that takes its
 * stored handle, and the release of that handle is guarded so it happens once.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the drive screen.
 */
public abstract class GeneratedDriveViewModel {
    public abstract GeneratedDriveControlViewModel driveControlViewModel();

    public abstract GeneratedStatusViewModel statusViewModel();

    /**
     * Nothing is cached in Java, so each getter call crosses JNI again.
     */
    public abstract GeneratedScenarioSelectionViewModel scenarioSelectionViewModel();

    private static final class CppProxy extends GeneratedDriveViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Failing fast on a zero handle keeps an invalid proxy from existing.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Example: an explicit release sees false and calls nativeDestroy. The later call from
            // finalize sees true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public GeneratedDriveControlViewModel driveControlViewModel()
        {
            return native_driveControlViewModel(this.nativeRef);
        }
        private native GeneratedDriveControlViewModel native_driveControlViewModel(long _nativeRef);

        @Override
        public GeneratedStatusViewModel statusViewModel()
        {
            return native_statusViewModel(this.nativeRef);
        }
        private native GeneratedStatusViewModel native_statusViewModel(long _nativeRef);

        @Override
        public GeneratedScenarioSelectionViewModel scenarioSelectionViewModel()
        {
            return native_scenarioSelectionViewModel(this.nativeRef);
        }
        private native GeneratedScenarioSelectionViewModel native_scenarioSelectionViewModel(long _nativeRef);
    }
}
