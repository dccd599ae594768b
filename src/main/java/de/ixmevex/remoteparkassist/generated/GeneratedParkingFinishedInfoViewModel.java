/*
 * Abstract view model of the vehicle states checked after parking, implemented by the nested
 * CppProxy that forwards each call through JNI to a native object named by a long handle. It
 * exposes a map from each checked state type to its title and result, a combined success flag and
 * a visibility flag. A registered observer hears when the states or their visibility change.
 */
package de.ixmevex.remoteparkassist.generated;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model of the vehicle states after parking.
 */
public abstract class GeneratedParkingFinishedInfoViewModel {
    public abstract void addObserver(GeneratedParkingFinishedInfoViewModelObserver observer, boolean notifyOnRegister);

    /**
     * The map is keyed by the enum type. Which of the enum's values appear, and whether each call
     * builds a new map, is decided natively, so the Java side guarantees neither.
     */
    public abstract HashMap<GeneratedParkingFinishedInfoType, GeneratedParkingFinishedState> finishedStates();

    /**
     * The combined flag is taken directly from native code and is not computed here from
     * finishedStates.
     */
    public abstract boolean allFinishedStatesSuccessful();

    public abstract boolean finishedStatesVisible();

    private static final class CppProxy extends GeneratedParkingFinishedInfoViewModel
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
            // Only the first destroy or finalize call sees false and frees the native object;
            // every later call is a no-op.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addObserver(GeneratedParkingFinishedInfoViewModelObserver observer, boolean notifyOnRegister)
        {
            native_addObserver(this.nativeRef, observer, notifyOnRegister);
        }
        private native void native_addObserver(long _nativeRef, GeneratedParkingFinishedInfoViewModelObserver observer, boolean notifyOnRegister);

        @Override
        public HashMap<GeneratedParkingFinishedInfoType, GeneratedParkingFinishedState> finishedStates()
        {
            return native_finishedStates(this.nativeRef);
        }
        private native HashMap<GeneratedParkingFinishedInfoType, GeneratedParkingFinishedState> native_finishedStates(long _nativeRef);

        @Override
        public boolean allFinishedStatesSuccessful()
        {
            return native_allFinishedStatesSuccessful(this.nativeRef);
        }
        private native boolean native_allFinishedStatesSuccessful(long _nativeRef);

        @Override
        public boolean finishedStatesVisible()
        {
            return native_finishedStatesVisible(this.nativeRef);
        }
        private native boolean native_finishedStatesVisible(long _nativeRef);
    }
}
