/*
 * The four BLE pairing states: UNKNOWN and three system-pairing outcomes.
 */
package de.ixmevex.ddamanagement.generated;

public enum GeneratedBlePairingState {
    UNKNOWN,
    SMARTPHONESYSTEMPAIRINGMUSTBEDELETED,
    SYSTEMPAIRINGSSHOULDBECHECKED,
    SYSTEMPAIRINGWASNOTCHANGED;
}
