/*
 * Offers only observer registration. Diagnosis sections reach the UI as string maps pushed to a
 * GeneratedGEMViewModelObserver, and CppProxy forwards the registration to the native object.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the diagnosis (GEM) sections.
 */
public abstract class GeneratedGEMViewModel {
    /**
     * Unlike the addObserver of the drive control or lock screen view models, this one has no
     * notifyOnRegister flag, so the signature gives no way to ask for the current sections at
     * registration.
     */
    public abstract void addObserver(GeneratedGEMViewModelObserver observer);

    private static final class CppProxy extends GeneratedGEMViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Atomic swap: the first release frees the native object, and later ones skip it.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedGEMViewModelObserver observer)
        {
            native_addObserver(this.nativeRef, observer);
        }
        private native void native_addObserver(long _nativeRef, GeneratedGEMViewModelObserver observer);
    }
}
