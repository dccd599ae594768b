/*
 * Declares the calls the 3D scene takes from the UI: attaching a native view, pan and pinch
 * gestures, and viewport size changes. CppProxy, the implementation in this file, holds a handle
 * to a native object and forwards each call to a native method, passing that handle first. The
 * proxy frees the native object once, either on an explicit destroy call or when it is finalized.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the 3D scene.
 */
public abstract class GeneratedSceneViewModel {
    /**
     * The view arrives as a raw native handle in a long, not as a Java object.
     */
    public abstract void addView(long nativeView);

    public abstract void panGestureDetected(double distanceX, double distanceY);

    public abstract void panGestureEnded();

    public abstract void panGestureStarted();

    public abstract void pinchGestureDetected(double scaleFactor);

    public abstract void pinchGestureStarted();

    public abstract void viewportChanged(int width, int height);

    private static final class CppProxy extends GeneratedSceneViewModel
    {
        /**
         * Address of the native peer. Every forwarded call passes it so the native side knows
         * which object to act on.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle cannot name a native object, so construction fails here rather than at
            // the first forwarded call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet returns the old flag and sets the new one in one atomic step. The first
            // caller sees false and frees the native object; any later or concurrent caller sees
            // true and skips. So an explicit destroy followed by finalize frees it once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Lets garbage collection free the native object when no explicit destroy came first. The
         * destroy runs before the superclass finalizer.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addView(long nativeView)
        {
            native_addView(this.nativeRef, nativeView);
        }
        private native void native_addView(long _nativeRef, long nativeView);

        @Override
        public void panGestureDetected(double distanceX, double distanceY)
        {
            native_panGestureDetected(this.nativeRef, distanceX, distanceY);
        }
        private native void native_panGestureDetected(long _nativeRef, double distanceX, double distanceY);

        @Override
        public void panGestureEnded()
        {
            native_panGestureEnded(this.nativeRef);
        }
        private native void native_panGestureEnded(long _nativeRef);

        @Override
        public void panGestureStarted()
        {
            native_panGestureStarted(this.nativeRef);
        }
        private native void native_panGestureStarted(long _nativeRef);

        @Override
        public void pinchGestureDetected(double scaleFactor)
        {
            native_pinchGestureDetected(this.nativeRef, scaleFactor);
        }
        private native void native_pinchGestureDetected(long _nativeRef, double scaleFactor);

        @Override
        public void pinchGestureStarted()
        {
            native_pinchGestureStarted(this.nativeRef);
        }
        private native void native_pinchGestureStarted(long _nativeRef);

        @Override
        public void viewportChanged(int width, int height)
        {
            native_viewportChanged(this.nativeRef, width, height);
        }
        private native void native_viewportChanged(long _nativeRef, int width, int height);
    }
}
