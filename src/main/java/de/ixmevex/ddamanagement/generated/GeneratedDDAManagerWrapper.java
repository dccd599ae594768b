/*
 * Entry point for finding DDAs, pairing with them, deleting them from the keychain, registering
 * observers and setting BLE connection parameters. create is the only factory and returns a
 * CppProxy built natively from the device parameters, a device-list JSON string, a manufacturer
 * filter and a simulator flag. Each abstract method is implemented by CppProxy, which passes its
 * native handle to a native method of the same name and returns the native result as it is. Void
 * actions such as pairing and deletion return nothing, and the observer interface declares
 * callbacks for their completion. DDAHandler uses this type for all its DDA access.
 */
package de.ixmevex.ddamanagement.generated;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages the process of discovering and pairing DDAs and retrieving system states
 */
public abstract class GeneratedDDAManagerWrapper
{
    /**
     * @param forManufacturer restricts the DDAs to those of a specific manufacturer
     */
    public static GeneratedDDAManagerWrapper create(GeneratedDeviceParameters deviceParams, String deviceListJson,
                                                    GeneratedManufacturerFilterPredicate forManufacturer,
                                                    boolean discoverSimulators)
    {
        // The JSON string and the filter reach native code unchanged; nothing is parsed or checked
        // in Java.
        return CppProxy.create(deviceParams, deviceListJson, forManufacturer, discoverSimulators);
    }

    /**
     * the gemViewModel of the discovered DDAs.
     */
    public abstract GeneratedDDAGEMViewModel ddagemViewModel();

    /**
     * the ddas in Range
     */
    public abstract ArrayList<GeneratedDDA> ddasInRange();

    /**
     * the paired ddas
     */
    public abstract ArrayList<GeneratedDDA> pairedDdas();

    /**
     * the device's Bluetooth state
     */
    public abstract GeneratedBluetoothState bluetoothState();

    /**
     * returns a pairedDda with a specific Vin
     */
    public abstract GeneratedDDA findPairedDdaWithVin(String vin);

    /**
     * Acknowledges the displayed pairing key
     */
    public abstract void pairingKeyAknowledged(boolean correct);

    /**
     * Trigger pairing process with the given DDA
     */
    public abstract void pairToDDA(GeneratedDDA dda);

    /**
     * Trigger scanning for DDAs
     */
    public abstract void startScanningForDDAs();

    /**
     * Stop scanning for DDAs
     */
    public abstract void stopScanningForDDAs();

    /**
     * delete a DDA from the keychain
     */
    public abstract void deleteDdaFromKeychain(String id);

    /**
     * Use this method to add yourself as an observer of this class
     * (For more details see GeneratedDDAManagerWrapperObserver)
     */
    public abstract void addObserver(GeneratedDDAManagerWrapperObserver observer);

    /**
     * removes an observer if existing
     */
    public abstract void removeObserver(GeneratedDDAManagerWrapperObserver observer);

    /**
     * set the connection parameters to the ddas
     */
    public abstract void setConnectionParameters(short timeMinMs, short timeMaxIntervalMs, short slaveLatency, short timeoutLathencyMs);

    /**
     * get the current connection parameters
     */
    public abstract ArrayList<Integer> connectionParameters();

    /**
     * Holds one native manager object and forwards every call to it.
     */
    private static final class CppProxy extends GeneratedDDAManagerWrapper
    {
        /**
         * Handle passed as the first argument of every instance native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is rejected, so each proxy has a native object behind it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            // getAndSet lets only the first caller release the native manager. Later explicit
            // calls and finalize do nothing.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native object when the proxy was never destroyed explicitly.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public GeneratedDDAGEMViewModel ddagemViewModel()
        {
            return native_ddagemViewModel(this.nativeRef);
        }
        private native GeneratedDDAGEMViewModel native_ddagemViewModel(long _nativeRef);

        @Override
        public ArrayList<GeneratedDDA> ddasInRange()
        {
            // Native code builds this list on each call. DDAHandler iterates it directly and
            // filters it.
            return native_ddasInRange(this.nativeRef);
        }
        private native ArrayList<GeneratedDDA> native_ddasInRange(long _nativeRef);

        @Override
        public ArrayList<GeneratedDDA> pairedDdas()
        {
            return native_pairedDdas(this.nativeRef);
        }
        private native ArrayList<GeneratedDDA> native_pairedDdas(long _nativeRef);

        @Override
        public GeneratedBluetoothState bluetoothState()
        {
            return native_bluetoothState(this.nativeRef);
        }
        private native GeneratedBluetoothState native_bluetoothState(long _nativeRef);

        @Override
        public GeneratedDDA findPairedDdaWithVin(String vin)
        {
            return native_findPairedDdaWithVin(this.nativeRef, vin);
        }
        private native GeneratedDDA native_findPairedDdaWithVin(long _nativeRef, String vin);

        @Override
        public void pairingKeyAknowledged(boolean correct)
        {
            // Passes the user's yes or no on the displayed pairing key to native code.
            native_pairingKeyAknowledged(this.nativeRef, correct);
        }
        private native void native_pairingKeyAknowledged(long _nativeRef, boolean correct);

        @Override
        public void pairToDDA(GeneratedDDA dda)
        {
            // The Java DDA object is handed to native code. Nothing is returned, and the observer
            // declares ddaPairingCompleted for the result.
            native_pairToDDA(this.nativeRef, dda);
        }
        private native void native_pairToDDA(long _nativeRef, GeneratedDDA dda);

        @Override
        public void startScanningForDDAs()
        {
            // Scanning is started and stopped only through these two calls, and DDAHandler calls
            // neither of them.
            native_startScanningForDDAs(this.nativeRef);
        }
        private native void native_startScanningForDDAs(long _nativeRef);

        @Override
        public void stopScanningForDDAs()
        {
            native_stopScanningForDDAs(this.nativeRef);
        }
        private native void native_stopScanningForDDAs(long _nativeRef);

        @Override
        public void deleteDdaFromKeychain(String id)
        {
            // DDAHandler.unpairDDA reaches this method with the device identifier as id.
            native_deleteDdaFromKeychain(this.nativeRef, id);
        }
        private native void native_deleteDdaFromKeychain(long _nativeRef, String id);

        @Override
        public void addObserver(GeneratedDDAManagerWrapperObserver observer)
        {
            native_addObserver(this.nativeRef, observer);
        }
        private native void native_addObserver(long _nativeRef, GeneratedDDAManagerWrapperObserver observer);

        @Override
        public void removeObserver(GeneratedDDAManagerWrapperObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, GeneratedDDAManagerWrapperObserver observer);

        @Override
        public void setConnectionParameters(short timeMinMs, short timeMaxIntervalMs, short slaveLatency, short timeoutLathencyMs)
        {
            // The four values are Java shorts and go through unchanged, so each is limited to
            // -32768..32767. A 40000 ms timeout, for example, cannot be expressed.
            native_setConnectionParameters(this.nativeRef, timeMinMs, timeMaxIntervalMs, slaveLatency, timeoutLathencyMs);
        }
        private native void native_setConnectionParameters(long _nativeRef, short timeMinMs, short timeMaxIntervalMs, short slaveLatency, short timeoutLathencyMs);

        @Override
        public ArrayList<Integer> connectionParameters()
        {
            // Returns the current parameters as a list of Integer, in the order native code
            // chooses.
            return native_connectionParameters(this.nativeRef);
        }
        private native ArrayList<Integer> native_connectionParameters(long _nativeRef);

        /**
         * The static native factory behind create. Native code builds both the manager and the
         * proxy that wraps it.
         */
        public static native GeneratedDDAManagerWrapper create(GeneratedDeviceParameters deviceParams, String deviceListJson,
                                                               GeneratedManufacturerFilterPredicate forManufacturer,
                                                               boolean discoverSimulators);
    }
}
