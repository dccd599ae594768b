/*
 * Holds one GATT service's UUID and the characteristics added to it, and hands the characteristics
 * on as bridge objects in the order they were added.
 */
package de.ixmevex.BLEConnection;

import de.ixmevex.arcbleconnection.generated.GeneratedARCBLECharacteristicBridge;
import java.util.ArrayList;

/**
 * A discovered GATT service with the characteristics the connection uses.
 */
public class BluetoothService {
    private final String serviceUuid;
    private final ArrayList<BluetoothCharacteristic> characteristics = new ArrayList<>();

    public BluetoothService(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public void addCharacteristic(BluetoothCharacteristic characteristic) {
        characteristics.add(characteristic);
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    /** The service UUID in the short form the native side uses. */
    public String getShortServiceId() {
        // For a UUID on the Bluetooth base UUID, e.g. 0000abcd-0000-1000-8000-00805f9b34fb, this
        // gives abcd; any other UUID comes back in full, lowercased.
        return UUIDUtils.toShortUUID(serviceUuid);
    }

    public ArrayList<GeneratedARCBLECharacteristicBridge> getCharacteristicBridges() {
        // A fresh list on each call, so changes to it do not reach the service.
        ArrayList<GeneratedARCBLECharacteristicBridge> bridges = new ArrayList<>();
        for (BluetoothCharacteristic characteristic : characteristics) {
            bridges.add(characteristic.toARCBLEBridge());
        }
        return bridges;
    }
}
