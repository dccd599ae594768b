/*
 * Tells which kind of maneuver an aborted session belonged to, through three boolean queries
 * answered by a native object. Instances come only from native code through the private CppProxy
 * constructor, which keeps the native handle. Each query passes that handle to a native method,
 * and destroying the proxy frees the native side at most once.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the aborted screen.
 */
public abstract class GeneratedAbortedViewModel {
    public abstract boolean isManeuverCorrection();

    public abstract boolean isManeuverParking();

    public abstract boolean isManeuverPullout();

    private static final class CppProxy extends GeneratedAbortedViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused at once, so every later native call gets a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet lets only the first of an explicit destroy call and the finalizer reach
            // nativeDestroy, even across threads.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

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
    }
}
