/*
 * The four BLE system pairing states, including NOSYSTEMPAIRINGISSUE for the no-problem case.
 */
package de.ixmevex.ddamanagement.generated;

public enum GeneratedBleSystemPairingState {
    UNKNOWN,
    NOSYSTEMPAIRINGISSUE,
    SMARTPHONESYSTEMPAIRINGMUSTBEDELETED,
    SYSTEMPAIRINGSSHOULDBECHECKED;
}
