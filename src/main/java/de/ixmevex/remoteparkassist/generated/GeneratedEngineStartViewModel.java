/*
 * Serves the engine start screen. The UI reads the button state and texts, the disclaimer, the
 * activity indicator, the vehicle kind, the connectedCarVin string and a required press duration,
 * and it reports touch down and touch up on the start button. CppProxy forwards each method to a
 * native twin along with its stored handle and holds no Java state apart from that handle and the
 * release flag. Changes are pushed through GeneratedEngineStartViewModelObserver, which is
 * registered with addObserver.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the engine start screen.
 */
public abstract class GeneratedEngineStartViewModel {
    /**
     * Both arguments go to the native object as given; this class keeps no record of registered
     * observers.
     */
    public abstract void addObserver(GeneratedEngineStartViewModelObserver observer, boolean notifyOnRegister);

    public abstract boolean activityIndicatorVisible();

    public abstract boolean engineStartButtonEnabled();

    public abstract String engineStartButtonText();

    public abstract String engineStartDisclaimerText();

    /**
     * The native value arrives as a Java long in milliseconds, so a reading of 1500 means 1.5
     * seconds.
     */
    public abstract long requiredEngineStartTouchDownDurationInMs();

    /**
     * Touch down and touch up are separate calls, and no timing happens in Java. Both are
     * forwarded as they arrive, so the press length seen by the native object depends on when the
     * UI delivers them.
     */
    public abstract void startEngineTouchDown();

    public abstract void startEngineTouchUp();

    public abstract boolean isElectricalVehicle();

    /**
     * Returns the string exactly as the native method supplies it; this class neither caches nor
     * formats it.
     */
    public abstract String connectedCarVin();

    public abstract GeneratedStatusViewModel statusViewModel();

    private static final class CppProxy extends GeneratedEngineStartViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before it is stored, so every forwarded call here gets a
            // non-zero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first call gets false from getAndSet and frees the native object. Calls
            // after that, including the one from finalize, see true.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * If the proxy was never released explicitly, collection triggers the guarded release
         * before the superclass finalizer runs.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedEngineStartViewModelObserver observer, boolean notifyOnRegister)
        {
            native_addObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addObserver(long _nativeRef, GeneratedEngineStartViewModelObserver observer, boolean notifyOnRegister);

        @Override
        public boolean activityIndicatorVisible()
        {
            return native_activityIndicatorVisible(this.nativeRef);
        }
        private native boolean native_activityIndicatorVisible(long _nativeRef);

        @Override
        public boolean engineStartButtonEnabled()
        {
            return native_engineStartButtonEnabled(this.nativeRef);
        }
        private native boolean native_engineStartButtonEnabled(long _nativeRef);

        @Override
        public String engineStartButtonText()
        {
            return native_engineStartButtonText(this.nativeRef);
        }
        private native String native_engineStartButtonText(long _nativeRef);

        @Override
        public String engineStartDisclaimerText()
        {
            return native_engineStartDisclaimerText(this.nativeRef);
        }
        private native String native_engineStartDisclaimerText(long _nativeRef);

        @Override
        public long requiredEngineStartTouchDownDurationInMs()
        {
            // Each read is a fresh native call, so a value read earlier can differ from a later
            // one.
            return native_requiredEngineStartTouchDownDurationInMs(this.nativeRef);
        }
        private native long native_requiredEngineStartTouchDownDurationInMs(long _nativeRef);

        @Override
        public void startEngineTouchDown()
        {
            native_startEngineTouchDown(this.nativeRef);
        }
        private native void native_startEngineTouchDown(long _nativeRef);

        @Override
        public void startEngineTouchUp()
        {
            native_startEngineTouchUp(this.nativeRef);
        }
        private native void native_startEngineTouchUp(long _nativeRef);

        @Override
        public boolean isElectricalVehicle()
        {
            return native_isElectricalVehicle(this.nativeRef);
        }
        private native boolean native_isElectricalVehicle(long _nativeRef);

        @Override
        public String connectedCarVin()
        {
            return native_connectedCarVin(this.nativeRef);
        }
        private native String native_connectedCarVin(long _nativeRef);

        @Override
        public GeneratedStatusViewModel statusViewModel()
        {
            return native_statusViewModel(this.nativeRef);
        }
        private native GeneratedStatusViewModel native_statusViewModel(long _nativeRef);
    }
}
