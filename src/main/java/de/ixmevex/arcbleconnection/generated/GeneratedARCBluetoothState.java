/*
 * Adapter states returned by bluetoothState() and sent through didUpdateBluetoothState.
 */
package de.ixmevex.arcbleconnection.generated;

public enum GeneratedARCBluetoothState {
    POWEREDOFF,
    POWEREDON,
    UNAUTHORIZED,
    RESETTING,
    UNKNOWN,
    UNSUPPORTED;
}
