/*
 * Supplies the finished screen with the maneuver that ended (parking, pullout, or pullout with
 * custom finish) and with the status, parking-finished info and drawer view models it embeds. The
 * class offers reads only, with no actions and no observer of its own. CppProxy implements every
 * read as a native call on its stored handle and frees that handle at most once.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the finished screen.
 */
public abstract class GeneratedFinishedViewModel {
    public abstract boolean isManeuverParking();

    public abstract boolean isManeuverPullout();

    /**
     * This is a separate native query from isManeuverPullout, and nothing in this class ties the
     * two together, so a caller may need to check both.
     */
    public abstract boolean isManeuverPulloutCustomFinish();

    public abstract GeneratedStatusViewModel statusViewModel();

    /**
     * The nested view models are fetched from the native object on each call rather than held in
     * Java fields.
     */
    public abstract GeneratedParkingFinishedInfoViewModel parkingFinishedInfoViewModel();

    public abstract GeneratedParkingFinishedDrawerViewModel parkingFinishedDrawerViewModel();

    private static final class CppProxy extends GeneratedFinishedViewModel
    {
        /**
         * Final handle of the native object; every read in this proxy passes it as the first
         * argument.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refuses zero, so the final field holds a non-zero handle from construction on.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet(true) returns the previous value, so nativeDestroy runs once however many
            // times release is called.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Acts as a fallback release during garbage collection, followed by the superclass
         * finalizer.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean isManeuverParking()
        {
            return native_isManeuverParking(this.nativeRef);
        }
        private native boolean native_isManeuverParking(long _nativeRef);

        @Override
        public boolean isManeuverPullout()
        {
            return native_isManeuverPullout(this.nativeRef);
        }
        private native boolean native_isManeuverPullout(long _nativeRef);

        @Override
        public boolean isManeuverPulloutCustomFinish()
        {
            return native_isManeuverPulloutCustomFinish(this.nativeRef);
        }
        private native boolean native_isManeuverPulloutCustomFinish(long _nativeRef);

        @Override
        public GeneratedStatusViewModel statusViewModel()
        {
            return native_statusViewModel(this.nativeRef);
        }
        private native GeneratedStatusViewModel native_statusViewModel(long _nativeRef);

        @Override
        public GeneratedParkingFinishedInfoViewModel parkingFinishedInfoViewModel()
        {
            return native_parkingFinishedInfoViewModel(this.nativeRef);
        }
        private native GeneratedParkingFinishedInfoViewModel native_parkingFinishedInfoViewModel(long _nativeRef);

        @Override
        public GeneratedParkingFinishedDrawerViewModel parkingFinishedDrawerViewModel()
        {
            return native_parkingFinishedDrawerViewModel(this.nativeRef);
        }
        private native GeneratedParkingFinishedDrawerViewModel native_parkingFinishedDrawerViewModel(long _nativeRef);
    }
}
