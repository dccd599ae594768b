/*
 * Abstract navigation-bar view model whose only shown implementation, the nested CppProxy,
 * forwards each call through JNI to a native object identified by a long handle. Callers read the
 * finish button's title and visibility and the back button's visibility, report a finish press,
 * and register an observer that receives visibility changes. The proxy frees its native object at
 * most once, either on an explicit _djinni_private_destroy call or from the finalizer, whichever
 * comes first.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the navigation bar.
 */
public abstract class GeneratedNavigationViewModel {
    /**
     * notifyOnRegister is passed through unchanged, and what it triggers on registration is
     * decided by the native side.
     */
    public abstract void addObserver(GeneratedNavigationViewModelObserver observer, boolean notifyOnRegister);

    public abstract String customFinishButtonTitle();

    public abstract void customFinishButtonPressed();

    public abstract boolean backButtonVisible();

    public abstract boolean customFinishButtonVisible();

    private static final class CppProxy extends GeneratedNavigationViewModel
    {
        /**
         * Native handle that is fixed at construction and is never zero, because the constructor
         * rejects zero.
         */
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
            // getAndSet reads and sets the flag in one atomic step, so only the first caller sees
            // false and frees the native object. Later calls, including the finalizer's, see true
            // and do nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedNavigationViewModelObserver observer, boolean notifyOnRegister)
        {
            native_addObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addObserver(long _nativeRef, GeneratedNavigationViewModelObserver observer, boolean notifyOnRegister);

        @Override
        public String customFinishButtonTitle()
        {
            return native_customFinishButtonTitle(this.nativeRef);
        }
        private native String native_customFinishButtonTitle(long _nativeRef);

        @Override
        public void customFinishButtonPressed()
        {
            native_customFinishButtonPressed(this.nativeRef);
        }
        private native void native_customFinishButtonPressed(long _nativeRef);

        @Override
        public boolean backButtonVisible()
        {
            return native_backButtonVisible(this.nativeRef);
        }
        private native boolean native_backButtonVisible(long _nativeRef);

        @Override
        public boolean customFinishButtonVisible()
        {
            return native_customFinishButtonVisible(this.nativeRef);
        }
        private native boolean native_customFinishButtonVisible(long _nativeRef);
    }
}
