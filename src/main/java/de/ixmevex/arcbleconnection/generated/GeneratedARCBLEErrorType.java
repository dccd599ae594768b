/*
 * The three error categories stored in GeneratedARCBLEError.type.
 */
package de.ixmevex.arcbleconnection.generated;

public enum GeneratedARCBLEErrorType {
    NOERROR,
    UNKNOWN,
    AUTHORIZATIONFAILED;
}
