/*
 * Java proxy for a DDA's GEM object. The abstract class declares no operations, so the proxy only
 * owns its native handle and releases it.
 */
package de.ixmevex.ddamanagement.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * GEM interface of a DDA; declares no operations yet
 */
public abstract class GeneratedDDAGEM {

    private static final class CppProxy extends GeneratedDDAGEM
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Same release-once logic as the other proxies, named destroy here. finalize calls it as a
         * fallback.
         */
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);
    }
}
