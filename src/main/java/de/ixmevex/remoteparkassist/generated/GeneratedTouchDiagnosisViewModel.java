/*
 * Exposes a touch diagnosis view model whose logic is native. The private CppProxy stores one
 * native handle and forwards each lifecycle and action call to a JNI method along with it. Java
 * checks no call order, since every method is a direct pass-through. Native memory is freed at
 * most once, either through the destroy method or from finalize.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedTouchDiagnosisViewModel {
    /**
     * The byte type limits the value to -128..127, and it reaches native code without conversion.
     */
    public abstract void setMaxAbortCalls(byte maxAbortCalls);

    public abstract void didBecomeVisible();

    public abstract void startAction();

    public abstract void abortAction();

    public abstract void finishAction();

    public abstract void didDisappear();

    private static final class CppProxy extends GeneratedTouchDiagnosisViewModel
    {
        /**
         * Native handle, used as the first argument of every forwarded call.
         */
        private final long nativeRef;
        /**
         * Set by the first release, so that later release attempts skip nativeDestroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refuses a zero handle, so native calls never receive one through this constructor.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Atomic swap: only the caller that finds false frees the native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Fallback release at garbage collection, which does nothing after an earlier destroy.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setMaxAbortCalls(byte maxAbortCalls)
        {
            native_setMaxAbortCalls(this.nativeRef, maxAbortCalls);
        }
        private native void native_setMaxAbortCalls(long _nativeRef, byte maxAbortCalls);

        @Override
        public void didBecomeVisible()
        {
            native_didBecomeVisible(this.nativeRef);
        }
        private native void native_didBecomeVisible(long _nativeRef);

        @Override
        public void startAction()
        {
            native_startAction(this.nativeRef);
        }
        private native void native_startAction(long _nativeRef);

        @Override
        public void abortAction()
        {
            native_abortAction(this.nativeRef);
        }
        private native void native_abortAction(long _nativeRef);

        @Override
        public void finishAction()
        {
            native_finishAction(this.nativeRef);
        }
        private native void native_finishAction(long _nativeRef);

        @Override
        public void didDisappear()
        {
            native_didDisappear(this.nativeRef);
        }
        private native void native_didDisappear(long _nativeRef);
    }
}
