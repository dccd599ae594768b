/*
 * Gives access to DDA system states as a string-to-string map and lets observers be added or
 * removed. The nested CppProxy forwards each call, together with its native handle, to a native
 * method of the same name. Observers are told of changes through ddaSystemStatesDidChange and then
 * read the map again. The handle is released once, by _djinni_private_destroy or at finalization.
 */
package de.ixmevex.ddamanagement.generated;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class to get the gem data from the ddas.
 * Register your observer at this class to be notified of changes
 */
public abstract class GeneratedDDAGEMViewModel {
    /**
     * the system states of the ddas
     */
    public abstract HashMap<String, String> ddaSystemStates();

    /**
     * sendCachedStatesNow is passed unchanged to native code, which decides what delivery it
     * triggers.
     */
    public abstract void addObserver(GeneratedDDAGEMViewModelObserver observer, boolean sendCachedStatesNow);

    public abstract void removeObserver(GeneratedDDAGEMViewModelObserver observer);

    private static final class CppProxy extends GeneratedDDAGEMViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected, so every proxy refers to a native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // getAndSet ensures only the first caller, explicit or from finalize, releases the
            // native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public HashMap<String, String> ddaSystemStates()
        {
            // Returns the map built by native code; each call goes into native code again.
            return native_ddaSystemStates(this.nativeRef);
        }

        @Override
        public void addObserver(GeneratedDDAGEMViewModelObserver observer, boolean sendCachedStatesNow)
        {
            native_addObserver(this.nativeRef, observer, sendCachedStatesNow);
        }

        @Override
        public void removeObserver(GeneratedDDAGEMViewModelObserver observer)
        {
            // The observer is passed to native code, which looks up the matching registration.
            native_removeObserver(this.nativeRef, observer);
        }

        private native void nativeDestroy(long nativeRef);

        private native HashMap<String, String> native_ddaSystemStates(long _nativeRef);

        private native void native_addObserver(long _nativeRef, GeneratedDDAGEMViewModelObserver observer, boolean sendCachedStatesNow);

        private native void native_removeObserver(long _nativeRef, GeneratedDDAGEMViewModelObserver observer);
    }
}
