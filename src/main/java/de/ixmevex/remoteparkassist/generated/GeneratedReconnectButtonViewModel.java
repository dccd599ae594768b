/*
 * Abstract view model for the reconnect screen and its button, implemented by the nested CppProxy
 * that forwards each call through JNI to a native object named by a long handle. It exposes screen
 * and button visibility, the button's enabled flag and text, the connected VIN and three maneuver
 * flags, hands out nested lockscreen and status view models, and accepts reconnect requests. A
 * registered observer hears changes to screen visibility and to button visibility and enablement.
 * Text, VIN and maneuver flags have no callback and must be read again by the caller.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the reconnect screen and button.
 */
public abstract class GeneratedReconnectButtonViewModel {
    /**
     * notifyOnRegister is forwarded unchanged, and its effect at registration is decided natively.
     */
    public abstract void addObserver(GeneratedReconnectButtonViewModelObserver observer, boolean notifyOnRegister);

    public abstract GeneratedLockscreenViewModel lockscreenViewModel();

    public abstract GeneratedStatusViewModel statusViewModel();

    public abstract boolean reconnectScreenVisible();

    public abstract boolean reconnectButtonEnabled();

    public abstract boolean reconnectButtonVisible();

    public abstract String reconnectButtonText();

    public abstract String connectedCarVin();

    /**
     * Each of the three maneuver flags is a separate native query, and the Java side does not
     * enforce that at most one is true.
     */
    public abstract boolean isManeuverCorrection();

    public abstract boolean isManeuverParking();

    public abstract boolean isManeuverPullout();

    public abstract void reconnect();

    private static final class CppProxy extends GeneratedReconnectButtonViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle fails construction with a RuntimeException, so no proxy ever holds
            // zero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Because getAndSet is atomic, concurrent destroy calls free the native object only
            // once. The first caller gets false and calls nativeDestroy, and every later caller
            // gets true.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * The finalizer covers proxies that were never destroyed explicitly; after an explicit
         * destroy, its call is a no-op.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedReconnectButtonViewModelObserver observer, boolean notifyOnRegister)
        {
            native_addObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addObserver(long _nativeRef, GeneratedReconnectButtonViewModelObserver observer, boolean notifyOnRegister);

        @Override
        public GeneratedLockscreenViewModel lockscreenViewModel()
        {
            // The nested lockscreen view model is obtained from native code on each call; whether
            // it is the same object each time is decided there.
            return native_lockscreenViewModel(this.nativeRef);
        }
        private native GeneratedLockscreenViewModel native_lockscreenViewModel(long _nativeRef);

        @Override
        public GeneratedStatusViewModel statusViewModel()
        {
            return native_statusViewModel(this.nativeRef);
        }
        private native GeneratedStatusViewModel native_statusViewModel(long _nativeRef);

        @Override
        public boolean reconnectScreenVisible()
        {
            return native_reconnectScreenVisible(this.nativeRef);
        }
        private native boolean native_reconnectScreenVisible(long _nativeRef);

        @Override
        public boolean reconnectButtonEnabled()
        {
            return native_reconnectButtonEnabled(this.nativeRef);
        }
        private native boolean native_reconnectButtonEnabled(long _nativeRef);

        @Override
        public boolean reconnectButtonVisible()
        {
            return native_reconnectButtonVisible(this.nativeRef);
        }
        private native boolean native_reconnectButtonVisible(long _nativeRef);

        @Override
        public String reconnectButtonText()
        {
            return native_reconnectButtonText(this.nativeRef);
        }
        private native String native_reconnectButtonText(long _nativeRef);

        @Override
        public String connectedCarVin()
        {
            return native_connectedCarVin(this.nativeRef);
        }
        private native String native_connectedCarVin(long _nativeRef);

        @Override
        public boolean isManeuverCorrection()
        {
            return native_isManeuverCorrection(this.nativeRef);
        }
        private native boolean native_isManeuverCorrection(long _nativeRef);

        @Override
        public boolean isManeuverParking()
        {
            return native_isManeuverParking(this.nativeRef);
        }
        private native boolean native_isManeuverParking(long _nativeRef);

        @Override
        public boolean isManeuverPullout()
        {
            return native_isManeuverPullout(this.nativeRef);
        }
        private native boolean native_isManeuverPullout(long _nativeRef);

        @Override
        public void reconnect()
        {
            // reconnect forwards at once and returns nothing, so its outcome shows only through
            // later observer callbacks or re-reads.
            native_reconnect(this.nativeRef);
        }
        private native void native_reconnect(long _nativeRef);
    }
}
