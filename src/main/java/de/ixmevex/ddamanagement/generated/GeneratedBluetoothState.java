/*
 * The Bluetooth state returned by the wrapper's bluetoothState and passed to
 * bluetoothStateChanged.
 */
package de.ixmevex.ddamanagement.generated;

public enum GeneratedBluetoothState {
    UNKNOWN,
    OFF,
    ON;
}
