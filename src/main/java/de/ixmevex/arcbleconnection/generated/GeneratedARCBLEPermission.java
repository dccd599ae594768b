/*
 * Characteristic capabilities, one per GeneratedARCBLECharacteristicBridge.
 */
package de.ixmevex.arcbleconnection.generated;

public enum GeneratedARCBLEPermission {
    UNSUPPORTED,
    READABLE,
    WRITEABLE,
    WRITEABLE_WITHOUT_RESPONSE,
    NOTIFY,
    INDICATE;
}
