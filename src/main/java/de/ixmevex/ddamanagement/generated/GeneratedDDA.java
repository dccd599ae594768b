/*
 * Read-only view of one DDA. The nested CppProxy implements every getter by passing its native
 * handle to a matching native method, so no value is cached on the Java side and each call goes
 * into native code. The proxy's constructor is private and is not called anywhere in this class,
 * so instances come from the native side, for example inside the lists the manager wrapper
 * returns. The native object is released exactly once, either by an explicit destroy call or at
 * finalization.
 */
package de.ixmevex.ddamanagement.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Describes a DDA device.
 */
public abstract class GeneratedDDA {
    public abstract String vin();

    public abstract String userFriendlyName();

    public abstract String deviceIdentifier();

    public abstract String manufacturerName();

    public abstract boolean isInPairingMode();

    public abstract boolean isPlayProtectionActive();

    public abstract boolean isInParkingState();

    public abstract boolean isPulloutAvailable();

    public abstract boolean isExteriorLightActive();

    /**
     * The VIN comparison happens in native code, so its matching rules may differ from
     * vin().equals(varVin).
     */
    public abstract boolean isMatchForVin(String varVin);

    public abstract boolean isPaired();

    public abstract boolean needsAppUpdate();

    public abstract boolean needsDDAUpdate();

    public abstract boolean isInRange();

    /**
     * One proxy per native DDA object. It owns the handle until the handle is released.
     */
    private static final class CppProxy extends GeneratedDDA
    {
        /**
         * Opaque handle that every native call takes as its first argument. It cannot be zero,
         * because the constructor rejects zero.
         */
        private final long nativeRef;
        /**
         * Records whether the native object has been released, so that release happens at most
         * once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting a zero handle means no proxy can exist without a native object behind it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // getAndSet returns the previous value atomically, so only the first caller sees false
            // and releases the handle. Repeated calls, calls from other threads, and a finalize
            // after an explicit destroy all become no-ops.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable
        {
            // Serves as a fallback when nobody destroyed the proxy explicitly; the atomic flag
            // keeps this from releasing the object twice.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String vin()
        {
            // Each getter below follows this pattern: it forwards the handle and returns the
            // native result unchanged.
            return native_vin(this.nativeRef);
        }

        @Override
        public String userFriendlyName()
        {
            return native_userFriendlyName(this.nativeRef);
        }

        @Override
        public String deviceIdentifier()
        {
            return native_deviceIdentifier(this.nativeRef);
        }

        @Override
        public String manufacturerName()
        {
            return native_manufacturerName(this.nativeRef);
        }

        @Override
        public boolean isInPairingMode()
        {
            return native_isInPairingMode(this.nativeRef);
        }

        @Override
        public boolean isPlayProtectionActive()
        {
            return native_isPlayProtectionActive(this.nativeRef);
        }

        @Override
        public boolean isInParkingState()
        {
            return native_isInParkingState(this.nativeRef);
        }

        @Override
        public boolean isPulloutAvailable()
        {
            return native_isPulloutAvailable(this.nativeRef);
        }

        @Override
        public boolean isExteriorLightActive()
        {
            return native_isExteriorLightActive(this.nativeRef);
        }

        @Override
        public boolean isMatchForVin(String varVin)
        {
            return native_isMatchForVin(this.nativeRef, varVin);
        }

        @Override
        public boolean isPaired()
        {
            return native_isPaired(this.nativeRef);
        }

        @Override
        public boolean needsAppUpdate()
        {
            return native_needsAppUpdate(this.nativeRef);
        }

        @Override
        public boolean needsDDAUpdate()
        {
            return native_needsDDAUpdate(this.nativeRef);
        }

        @Override
        public boolean isInRange()
        {
            return native_isInRange(this.nativeRef);
        }

        /**
         * Implemented in native code and keyed by the handle. It must run only once per handle,
         * which the destroyed flag enforces.
         */
        private native void nativeDestroy(long nativeRef);

        private native String native_vin(long _nativeRef);

        private native String native_userFriendlyName(long _nativeRef);

        private native String native_deviceIdentifier(long _nativeRef);

        private native String native_manufacturerName(long _nativeRef);

        private native boolean native_isInPairingMode(long _nativeRef);

        private native boolean native_isPlayProtectionActive(long _nativeRef);

        private native boolean native_isInParkingState(long _nativeRef);

        private native boolean native_isPulloutAvailable(long _nativeRef);

        private native boolean native_isExteriorLightActive(long _nativeRef);

        private native boolean native_isMatchForVin(long _nativeRef, String varVin);

        private native boolean native_isPaired(long _nativeRef);

        private native boolean native_needsAppUpdate(long _nativeRef);

        private native boolean native_needsDDAUpdate(long _nativeRef);

        private native boolean native_isInRange(long _nativeRef);
    }
}
