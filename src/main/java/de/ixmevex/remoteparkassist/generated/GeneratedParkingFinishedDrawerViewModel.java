/*
 * Abstract view model for the drawer on the finished screen, implemented by the nested CppProxy
 * that forwards every call through JNI to a native object named by a long handle. Views read the
 * connected VIN, the texts and the visible or enabled flags for the close-windows and
 * start-pullout buttons, and obtain a nested lockscreen view model. User input flows back through
 * closeWindows and startPullout, while visibility changes arrive on a registered observer.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the drawer on the finished screen.
 */
public abstract class GeneratedParkingFinishedDrawerViewModel {
    public abstract void addObserver(GeneratedParkingFinishedDrawerViewModelObserver observer, boolean notifyOnRegister);

    public abstract String connectedCarVin();

    public abstract String closeWindowsButtonText();

    public abstract boolean closeWindowsButtonVisible();

    public abstract String startPulloutButtonText();

    public abstract boolean startPulloutButtonEnabled();

    public abstract boolean startPulloutButtonVisible();

    public abstract GeneratedLockscreenViewModel lockscreenViewModel();

    public abstract void closeWindows(boolean closeWindows);

    public abstract void startPullout();

    private static final class CppProxy extends GeneratedParkingFinishedDrawerViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before the field is set, so every forwarded call below
            // passes a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Frees the native object and may be called by the owner before the finalizer runs, any
         * number of times.
         */
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // The atomic getAndSet makes the check and the update one step. If two threads call at
            // once, the first sees false and calls nativeDestroy, and the second sees true and
            // skips it, so the object is freed only once.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object when the proxy is collected without an earlier destroy call;
         * if destroy already ran, the inner call does nothing.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedParkingFinishedDrawerViewModelObserver observer, boolean notifyOnRegister)
        {
            native_addObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addObserver(long _nativeRef, GeneratedParkingFinishedDrawerViewModelObserver observer, boolean notifyOnRegister);

        @Override
        public String connectedCarVin()
        {
            return native_connectedCarVin(this.nativeRef);
        }
        private native String native_connectedCarVin(long _nativeRef);

        @Override
        public String closeWindowsButtonText()
        {
            return native_closeWindowsButtonText(this.nativeRef);
        }
        private native String native_closeWindowsButtonText(long _nativeRef);

        @Override
        public boolean closeWindowsButtonVisible()
        {
            return native_closeWindowsButtonVisible(this.nativeRef);
        }
        private native boolean native_closeWindowsButtonVisible(long _nativeRef);

        @Override
        public String startPulloutButtonText()
        {
            return native_startPulloutButtonText(this.nativeRef);
        }
        private native String native_startPulloutButtonText(long _nativeRef);

        @Override
        public boolean startPulloutButtonEnabled()
        {
            return native_startPulloutButtonEnabled(this.nativeRef);
        }
        private native boolean native_startPulloutButtonEnabled(long _nativeRef);

        @Override
        public boolean startPulloutButtonVisible()
        {
            return native_startPulloutButtonVisible(this.nativeRef);
        }
        private native boolean native_startPulloutButtonVisible(long _nativeRef);

        @Override
        public GeneratedLockscreenViewModel lockscreenViewModel()
        {
            // The returned lockscreen view model comes from native code, and whether repeated
            // calls return the same object is decided there.
            return native_lockscreenViewModel(this.nativeRef);
        }
        private native GeneratedLockscreenViewModel native_lockscreenViewModel(long _nativeRef);

        @Override
        public void closeWindows(boolean closeWindows)
        {
            // The boolean is forwarded unchanged with the handle, and the Java side does no
            // checking of its own.
            native_closeWindows(this.nativeRef, closeWindows);
        }
        private native void native_closeWindows(long _nativeRef, boolean closeWindows);

        @Override
        public void startPullout()
        {
            native_startPullout(this.nativeRef);
        }
        private native void native_startPullout(long _nativeRef);
    }
}
