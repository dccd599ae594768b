/*
 * Abstract key store in which each string key maps to a map of named byte arrays, with operations
 * to save, fetch, delete one entry, delete everything and list all keys. Java code can subclass it
 * and pass the subclass to GeneratedBLEManager.registerKeyStore, or CppProxy can forward every
 * call to a native object identified by a long handle. The proxy releases that native object once,
 * either when _djinni_private_destroy is called or when the garbage collector finalizes the proxy.
 */
package de.ixmevex.arcbleconnection.generated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedARCKeyStoreAdapter {

    /**
     * Takes a whole map of values for one key; the boolean reports success.
     */
    public abstract boolean saveValueForKey(HashMap<String,byte[]> items, String key);

    public abstract HashMap<String,byte[]> retrieveValueForKey(String key);

    public abstract boolean deleteValueForKey(String key);

    public abstract boolean deleteAllValues();

    public abstract ArrayList<String> retrieveAllKeychainItemKeys();

    /**
     * Each instance wraps one native object through its handle and implements every abstract
     * method by delegation.
     */
    private static final class CppProxy extends GeneratedARCKeyStoreAdapter
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at once, so every later native call receives a non-zero
            // handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // getAndSet returns the earlier value, so only the first caller sees false and calls
            // nativeDestroy; a second explicit call or a later finalize does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean saveValueForKey(HashMap<String,byte[]> items, String key)
        {
            // Every override passes the stored handle plus its own arguments to the matching
            // native_ method and returns that method's result unchanged.
            return native_saveValueForKey(this.nativeRef, items, key);
        }
        private native boolean native_saveValueForKey(long _nativeRef, HashMap<String,byte[]> items, String key);

        @Override
        public HashMap<String,byte[]> retrieveValueForKey(String key)
        {
            return native_retrieveValueForKey(this.nativeRef, key);
        }
        private native HashMap<String,byte[]> native_retrieveValueForKey(long _nativeRef, String key);

        @Override
        public boolean deleteValueForKey(String key)
        {
            return native_deleteValueForKey(this.nativeRef, key);
        }
        private native boolean native_deleteValueForKey(long _nativeRef, String key);

        @Override
        public boolean deleteAllValues()
        {
            return native_deleteAllValues(this.nativeRef);
        }
        private native boolean native_deleteAllValues(long _nativeRef);

        @Override
        public ArrayList<String> retrieveAllKeychainItemKeys()
        {
            return native_retrieveAllKeychainItemKeys(this.nativeRef);
        }
        private native ArrayList<String> native_retrieveAllKeychainItemKeys(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
