/*
 * Exposes a status view model whose state lives in a native object. Callers see only the abstract
 * API, while the private CppProxy holds a native handle and forwards each call to a matching JNI
 * method. Observers register through addObserver and unregister through removeObserver. The
 * configuration, finished-info and style getters return whatever native code produces on each
 * call. The native object is released at most once, either explicitly or when the proxy is
 * finalized.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedStatusViewModel {

    /**
     * The conversion happens entirely in native code, and this method adds no checks of its own.
     */
    public static GeneratedStatusViewModel castFromStatusViewModel(GeneratedStatusViewModel model) {
        return CppProxy.castFromStatusViewModel(model);
    }

    public abstract void addObserver(GeneratedStatusViewModelObserver observer, boolean empty);

    public abstract GeneratedStatusConfiguration primaryStatusConfiguration();

    public abstract GeneratedStatusConfiguration secondaryStatusConfiguration();

    public abstract GeneratedStatusConfiguration disclaimerConfiguration();

    public abstract GeneratedParkingFinishedInfoViewModel parkingFinishedInfoViewModel();

    public abstract void removeObserver(GeneratedStatusViewModelObserver observer);

    public abstract GeneratedStyle backgroundStyle();

    /**
     * Each proxy wraps one native object, identified by nativeRef, and holds no other state.
     */
    private static final class CppProxy extends GeneratedStatusViewModel
    {
        /**
         * An opaque handle, passed as the first argument to every native call and fixed for the
         * proxy's lifetime.
         */
        private final long nativeRef;
        /**
         * Guards release so that nativeDestroy runs at most once, even if an explicit destroy and
         * finalize run on different threads.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected up front, so no proxy is ever built around an empty
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet swaps in true atomically and returns the old value. The first caller sees
            // false and frees the native object, and every later caller sees true and does
            // nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object when the proxy is collected without an explicit destroy. If
         * destroy already ran, the flag makes this a no-op.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        public static native GeneratedStatusViewModel castFromStatusViewModel(GeneratedStatusViewModel model);

        @Override
        public void addObserver(GeneratedStatusViewModelObserver observer, boolean empty)
        {
            native_addObserver(this.nativeRef, observer, empty);
        }
        private native void native_addObserver(long _nativeRef, GeneratedStatusViewModelObserver observer, boolean empty);

        @Override
        public GeneratedStatusConfiguration primaryStatusConfiguration()
        {
            return native_primaryStatusConfiguration(this.nativeRef);
        }
        private native GeneratedStatusConfiguration native_primaryStatusConfiguration(long _nativeRef);

        @Override
        public GeneratedStatusConfiguration secondaryStatusConfiguration()
        {
            return native_secondaryStatusConfiguration(this.nativeRef);
        }
        private native GeneratedStatusConfiguration native_secondaryStatusConfiguration(long _nativeRef);

        @Override
        public GeneratedStatusConfiguration disclaimerConfiguration()
        {
            return native_disclaimerConfiguration(this.nativeRef);
        }
        private native GeneratedStatusConfiguration native_disclaimerConfiguration(long _nativeRef);

        @Override
        public GeneratedParkingFinishedInfoViewModel parkingFinishedInfoViewModel()
        {
            return native_parkingFinishedInfoViewModel(this.nativeRef);
        }
        private native GeneratedParkingFinishedInfoViewModel native_parkingFinishedInfoViewModel(long _nativeRef);

        @Override
        public void removeObserver(GeneratedStatusViewModelObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedStatusViewModelObserver observer);

        @Override
        public GeneratedStyle backgroundStyle()
        {
            return native_backgroundStyle(this.nativeRef);
        }
        private native GeneratedStyle native_backgroundStyle(long _nativeRef);
    }
}
