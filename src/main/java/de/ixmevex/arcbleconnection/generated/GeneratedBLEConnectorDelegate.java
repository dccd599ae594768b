/*
 * Receives Bluetooth LE events, such as discoveries, connection changes, discovered services and
 * characteristics, subscriptions, incoming values and adapter state, each tied to a device
 * identifier string. An instance is passed to GeneratedARCBLEAdapter.setAdapterDelegate, and the
 * adapter reports results by calling these methods. CppProxy implements them by forwarding each
 * event to a native object through a long handle, so events raised in Java reach native code. The
 * proxy releases its native object exactly once, through either an explicit destroy or
 * finalization.
 */
package de.ixmevex.arcbleconnection.generated;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GeneratedBLEConnectorDelegate {

    /**
     * The advertisement bundles the local name, manufacturer data, transmit power, custom data and
     * service UUIDs of the discovered device.
     */
    public abstract void didDiscoverDeviceWithAdvertisement(String device, GeneratedARCBLEAdvertisement advertisement);

    public abstract void didConnectDevice(String device);

    /**
     * The parameter is named peripheral, but it carries the same kind of device identifier string
     * as the other callbacks.
     */
    public abstract void didFailToConnectToDeviceWithError(String peripheral, GeneratedARCBLEError error);

    public abstract void didDisconnectFromDeviceWithError(String device, GeneratedARCBLEError error);

    /**
     * The service list and the error arrive in the same call, so a receiver has to check the
     * error's type as well as the list.
     */
    public abstract void didDiscoverServices(String deviceIdentifier, ArrayList<String> services, GeneratedARCBLEError error);

    /**
     * Each characteristic comes as a UUID string with one permission; the service is identified by
     * its UUID string.
     */
    public abstract void didDiscoverCharcteristicsFromDevice(String deviceIdentifier, String service, ArrayList<GeneratedARCBLECharacteristicBridge> characteristics, GeneratedARCBLEError error);

    /**
     * Keyed by a udid string and a characteristic UUID string, the same pair the adapter's
     * subscribe method takes.
     */
    public abstract void didSubscribeToCharacteristic(String udid, String characteristicUUID, GeneratedARCBLEError error);

    /**
     * Carries the raw bytes together with the characteristic UUID they came from and an error
     * object.
     */
    public abstract void didReceiveValue(String udid, byte[] data, String characteristicUUID, GeneratedARCBLEError error);

    public abstract void didUpdateBluetoothState(GeneratedARCBluetoothState state);

    /**
     * Wraps one native delegate through its handle; each override passes that handle and its
     * arguments to the native_ method of the same name.
     */
    private static final class CppProxy extends GeneratedBLEConnectorDelegate
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused, so the forwarding methods never pass zero to native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // Because getAndSet is atomic, an explicit destroy racing with finalize still calls
            // nativeDestroy only once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void didDiscoverDeviceWithAdvertisement(String device, GeneratedARCBLEAdvertisement advertisement)
        {
            // Forwards the call unchanged; nothing is checked or copied on the Java side.
            native_didDiscoverDeviceWithAdvertisement(this.nativeRef, device, advertisement);
        }
        private native void native_didDiscoverDeviceWithAdvertisement(long _nativeRef, String device, GeneratedARCBLEAdvertisement advertisement);

        @Override
        public void didConnectDevice(String device)
        {
            native_didConnectDevice(this.nativeRef, device);
        }
        private native void native_didConnectDevice(long _nativeRef, String device);

        @Override
        public void didFailToConnectToDeviceWithError(String peripheral, GeneratedARCBLEError error)
        {
            native_didFailToConnectToDeviceWithError(this.nativeRef, peripheral, error);
        }
        private native void native_didFailToConnectToDeviceWithError(long _nativeRef, String peripheral, GeneratedARCBLEError error);

        @Override
        public void didDisconnectFromDeviceWithError(String device, GeneratedARCBLEError error)
        {
            native_didDisconnectFromDeviceWithError(this.nativeRef, device, error);
        }
        private native void native_didDisconnectFromDeviceWithError(long _nativeRef, String device, GeneratedARCBLEError error);

        @Override
        public void didDiscoverServices(String deviceIdentifier, ArrayList<String> services, GeneratedARCBLEError error)
        {
            native_didDiscoverServices(this.nativeRef, deviceIdentifier, services, error);
        }
        private native void native_didDiscoverServices(long _nativeRef, String deviceIdentifier, ArrayList<String> services, GeneratedARCBLEError error);

        @Override
        public void didDiscoverCharcteristicsFromDevice(String deviceIdentifier, String service, ArrayList<GeneratedARCBLECharacteristicBridge> characteristics, GeneratedARCBLEError error)
        {
            native_didDiscoverCharcteristicsFromDevice(this.nativeRef, deviceIdentifier, service, characteristics, error);
        }
        private native void native_didDiscoverCharcteristicsFromDevice(long _nativeRef, String deviceIdentifier, String service, ArrayList<GeneratedARCBLECharacteristicBridge> characteristics, GeneratedARCBLEError error);

        @Override
        public void didSubscribeToCharacteristic(String udid, String characteristicUUID, GeneratedARCBLEError error)
        {
            native_didSubscribeToCharacteristic(this.nativeRef, udid, characteristicUUID, error);
        }
        private native void native_didSubscribeToCharacteristic(long _nativeRef, String udid, String characteristicUUID, GeneratedARCBLEError error);

        @Override
        public void didReceiveValue(String udid, byte[] data, String characteristicUUID, GeneratedARCBLEError error)
        {
            native_didReceiveValue(this.nativeRef, udid, data, characteristicUUID, error);
        }
        private native void native_didReceiveValue(long _nativeRef, String udid, byte[] data, String characteristicUUID, GeneratedARCBLEError error);

        @Override
        public void didUpdateBluetoothState(GeneratedARCBluetoothState state)
        {
            native_didUpdateBluetoothState(this.nativeRef, state);
        }
        private native void native_didUpdateBluetoothState(long _nativeRef, GeneratedARCBluetoothState state);

        private native void nativeDestroy(long nativeRef);
    }
}
