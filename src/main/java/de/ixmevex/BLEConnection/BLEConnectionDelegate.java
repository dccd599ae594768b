/*
 * Abstract callbacks through which BLE connection events reach their handler: characteristic reads
 * and change notifications carry service UUID, characteristic UUID and raw bytes, while connect,
 * disconnect, descriptor write and service discovery report device identifiers and status strings.
 */
package de.ixmevex.BLEConnection;

import java.util.ArrayList;

/**
 * Delegate class to declare which methods of BLEConnection need to be overridden.
 */
public abstract class BLEConnectionDelegate {
    public abstract void onDataRead(String serviceUUID, String charUUID, byte[] data);
    public abstract void onDescriptorWrite(String peripheralID, String cbCharUUID, String status);
    public abstract void onDataChanged(String serviceUUID, String charUUID, byte[] data);
    public abstract void onGattServiceDiscovered(String deviceID, ArrayList<BluetoothService> gattServices);
    public abstract void onGattConnected(String DeviceID);
    public abstract void onGattDisconnected(String DeviceID, String status);
}
