/*
 * Reports the app's lifecycle state to a native object. The abstract method is the public face,
 * and the nested CppProxy implements it by forwarding each call through JNI together with the
 * native handle it holds.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives the app's lifecycle state.
 */
public abstract class GeneratedAppStateController {
    public abstract void appStateChanged(GeneratedAppState appState);

    private static final class CppProxy extends GeneratedAppStateController
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before assignment, so a constructed proxy holds a non-zero
            // reference in its final field.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet returns the old flag. The first caller sees false and frees the native
            // object; later calls, including the one from finalize, see true and skip it.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void appStateChanged(GeneratedAppState appState)
        {
            native_appStateChanged(this.nativeRef, appState);
        }
        private native void native_appStateChanged(long _nativeRef, GeneratedAppState appState);
    }
}
