/*
 * Contract for the platform Bluetooth LE side: scanning, connecting, writing, subscribing and
 * reading, each addressed by a device identifier string and a characteristic UUID string. Results
 * travel back through the delegate given to setAdapterDelegate, and an implementation is handed to
 * native code with GeneratedBLEManager.registerBLEAdapter.
 */
package de.ixmevex.arcbleconnection.generated;

import java.util.ArrayList;

public interface GeneratedARCBLEAdapter {

    void setAdapterDelegate(GeneratedBLEConnectorDelegate delegate);

    void startScanForServiceIDs(ArrayList<String> serviceIDs);

    void stopScan();

    void connectToDeviceWithFilter(String identifier, ArrayList<String> filter);

    void disconnectFromDevice(String identifier);

    void sendDataToDevice(String identifier, byte[] data, String characteristicUUID);

    void subscribeToCharacteristicUpdates(String identifier, String characteristicUUID);

    void unsubscribeToCharacteristicUpdates(String identifier, String characteristicUUID);

    void readValueOfCharacteristic(String identifier, String characteristicUUID);

    GeneratedARCBluetoothState bluetoothState();
}
