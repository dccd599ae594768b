/*
 * Exposes a pairing error held on the native side. CppProxy keeps the native handle and forwards
 * both accessors to native methods along with it.
 */
package de.ixmevex.ddamanagement.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Why pairing with a DDA failed.
 */
public abstract class GeneratedPairingError {
    public abstract GeneratedBleSystemPairingState blePairingState();

    public abstract String errorDescription();

    private static final class CppProxy extends GeneratedPairingError
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle points to no native object, so construction is refused.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet makes the native object be released at most once, whether destroy is
            // called directly, by finalize, or both.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public GeneratedBleSystemPairingState blePairingState()
        {
            // Each call goes to the native object; nothing is cached on the Java side.
            return native_blePairingState(this.nativeRef);
        }
        private native GeneratedBleSystemPairingState native_blePairingState(long _nativeRef);

        @Override
        public String errorDescription()
        {
            return native_errorDescription(this.nativeRef);
        }
        private native String native_errorDescription(long _nativeRef);
    }
}
