/*
 * Java entry point to a native BLE manager. Code first obtains the manager through
 * sharedBLEManager(), then registers a GeneratedARCBLEAdapter and a GeneratedARCKeyStoreAdapter,
 * which gives the native side access to platform Bluetooth LE and storage. The only concrete
 * class, CppProxy, forwards each registration to native code through a long handle and releases
 * that handle once.
 */
package de.ixmevex.arcbleconnection.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedBLEManager {
    /**
     * The parameter is spelled adpater; the adapter object is passed to native code as is.
     */
    public abstract void registerBLEAdapter(GeneratedARCBLEAdapter adpater);

    public abstract void registerKeyStore(GeneratedARCKeyStoreAdapter keystore);

    /**
     * Returns whatever instance the static native method supplies, so how many instances exist is
     * decided in native code.
     */
    public static GeneratedBLEManager sharedBLEManager() {
        return CppProxy.sharedBLEManager();
    }

    private static final class CppProxy extends GeneratedBLEManager
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so the forwarding calls below always pass a non-zero
            // handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // Only the first caller sees false from getAndSet and releases the native object,
            // whether that happens through an explicit destroy or through finalize.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void registerBLEAdapter(GeneratedARCBLEAdapter adpater)
        {
            // Passes the stored handle and the adapter object to the native method, and nothing is
            // kept on the Java side.
            native_registerBLEAdapter(this.nativeRef, adpater);
        }
        private native void native_registerBLEAdapter(long _nativeRef, GeneratedARCBLEAdapter adpater);

        @Override
        public void registerKeyStore(GeneratedARCKeyStoreAdapter keystore)
        {
            native_registerKeyStore(this.nativeRef, keystore);
        }
        private native void native_registerKeyStore(long _nativeRef, GeneratedARCKeyStoreAdapter keystore);

        public static native GeneratedBLEManager sharedBLEManager();

        private native void nativeDestroy(long nativeRef);
    }
}
