/*
 * Drives the lock screen. The UI reads the maneuver kind, the connectedCarVin string, the unlock
 * action and disclaimer texts, the current GeneratedLockState and a nested touch diagnosis view
 * model. It also reports the user's unlock action and registers an observer for changes. CppProxy
 * forwards each method with its stored native handle to a private native method of the same name,
 * so all state lives on the native side. The lock state is one of LOCKED,
 * LOCKED_BUT_UNLOCK_ACTION_POSSIBLE, UNLOCK_IN_PROGRESS, UNLOCKED and ERROR.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the lock screen.
 */
public abstract class GeneratedLockscreenViewModel {
    /**
     * The observer and notifyOnRegister are passed through unchanged; this class keeps no observer
     * list.
     */
    public abstract void addObserver(GeneratedLockscreenViewModelObserver observer, boolean notifyOnRegister);

    /**
     * The three maneuver flags are independent native reads, and nothing here guarantees that
     * exactly one of them is true.
     */
    public abstract boolean isManeuverParking();

    public abstract boolean isManeuverCorrection();

    public abstract boolean isManeuverPullout();

    public abstract String connectedCarVin();

    public abstract GeneratedTouchDiagnosisViewModel touchDiagnosisViewModel();

    public abstract String unlockActionText();

    /**
     * A UI that switches on the result has to cover all five constants, including ERROR and
     * UNLOCK_IN_PROGRESS, not just locked and unlocked.
     */
    public abstract GeneratedLockState currentLockState();

    public abstract String disclaimerLabelText();

    /**
     * Takes no arguments and returns nothing, so the caller must read currentLockState again or
     * rely on the observer to see any change.
     */
    public abstract void userExecutedUnlockAction();

    private static final class CppProxy extends GeneratedLockscreenViewModel
    {
        /**
         * Handle of the native object; it is final, so each forwarded call uses the same target.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero here means a proxy is only constructed with a usable handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Example: a first call gets false from getAndSet and calls nativeDestroy. A repeat
            // call or finalize gets true and returns without a native call.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Releases through the same guard when the proxy is collected, then calls the superclass
         * finalizer.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedLockscreenViewModelObserver observer, boolean notifyOnRegister)
        {
            native_addObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addObserver(long _nativeRef, GeneratedLockscreenViewModelObserver observer, boolean notifyOnRegister);

        @Override
        public boolean isManeuverParking()
        {
            return native_isManeuverParking(this.nativeRef);
        }
        private native boolean native_isManeuverParking(long _nativeRef);

        @Override
        public boolean isManeuverCorrection()
        {
            return native_isManeuverCorrection(this.nativeRef);
        }
        private native boolean native_isManeuverCorrection(long _nativeRef);

        @Override
        public boolean isManeuverPullout()
        {
            return native_isManeuverPullout(this.nativeRef);
        }
        private native boolean native_isManeuverPullout(long _nativeRef);

        @Override
        public String connectedCarVin()
        {
            return native_connectedCarVin(this.nativeRef);
        }
        private native String native_connectedCarVin(long _nativeRef);

        @Override
        public GeneratedTouchDiagnosisViewModel touchDiagnosisViewModel()
        {
            // The nested touch diagnosis view model is produced by the native method on each call,
            // not stored in a Java field.
            return native_touchDiagnosisViewModel(this.nativeRef);
        }
        private native GeneratedTouchDiagnosisViewModel native_touchDiagnosisViewModel(long _nativeRef);

        @Override
        public String unlockActionText()
        {
            return native_unlockActionText(this.nativeRef);
        }
        private native String native_unlockActionText(long _nativeRef);

        @Override
        public GeneratedLockState currentLockState()
        {
            return native_currentLockState(this.nativeRef);
        }
        private native GeneratedLockState native_currentLockState(long _nativeRef);

        @Override
        public String disclaimerLabelText()
        {
            return native_disclaimerLabelText(this.nativeRef);
        }
        private native String native_disclaimerLabelText(long _nativeRef);

        @Override
        public void userExecutedUnlockAction()
        {
            native_userExecutedUnlockAction(this.nativeRef);
        }
        private native void native_userExecutedUnlockAction(long _nativeRef);
    }
}
