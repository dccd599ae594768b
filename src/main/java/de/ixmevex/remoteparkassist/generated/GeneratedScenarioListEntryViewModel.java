/*
 * Abstract view model of one selectable scenario, implemented by the nested CppProxy that forwards
 * its single query, type, through JNI to a native object named by a long handle.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One selectable scenario.
 */
public abstract class GeneratedScenarioListEntryViewModel {
    public abstract GeneratedScenarioListEntryType type();

    private static final class CppProxy extends GeneratedScenarioListEntryViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before any field is set.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first of any number of destroy or finalize calls sees false and frees the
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
        public GeneratedScenarioListEntryType type()
        {
            return native_type(this.nativeRef);
        }
        private native GeneratedScenarioListEntryType native_type(long _nativeRef);
    }
}
