package de.ixmevex.BLEConnection;

import de.ixmevex.arcbleconnection.generated.GeneratedARCBluetoothState;

/**
 * Told when the device's Bluetooth is switched on or off.
 */
public interface BluetoothConnectionStateObserver {
    void onBluetoothStateDidChange(GeneratedARCBluetoothState generatedARCBluetoothState);
}
