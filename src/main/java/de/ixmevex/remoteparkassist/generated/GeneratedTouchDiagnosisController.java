/*
 * Passes each touch of the touch diagnosis to a native object. CppProxy forwards the position,
 * screen size and both flags unchanged, together with its nativeRef. The native object is freed
 * once, by destroy or by finalization, and a zero handle is refused at construction.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives the touches for the touch diagnosis.
 */
public abstract class GeneratedTouchDiagnosisController {
    /**
     * All four numbers are 16-bit shorts, range -32768 to 32767. A caller narrowing int pixels
     * wraps above that range: (short) 40000 becomes -25536.
     */
    public abstract void userPressedScreenAtXY(short x, short y, short width, short height, boolean multitouch, boolean touchEnded);

    private static final class CppProxy extends GeneratedTouchDiagnosisController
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
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void userPressedScreenAtXY(short x, short y, short width, short height, boolean multitouch, boolean touchEnded)
        {
            native_userPressedScreenAtXY(this.nativeRef, x, y, width, height, multitouch, touchEnded);
        }
        private native void native_userPressedScreenAtXY(long _nativeRef, short x, short y, short width, short height, boolean multitouch, boolean touchEnded);
    }
}
