/*
 * Bundles an error category with free text. Every delegate callback that can fail receives one of
 * these.
 */
package de.ixmevex.arcbleconnection.generated;

public final class GeneratedARCBLEError {

    final GeneratedARCBLEErrorType type;

    /**
     * The constructor accepts any string here, null included, without checks.
     */
    final String errorDescription;

    public GeneratedARCBLEError(GeneratedARCBLEErrorType type, String errorDescription) {
        this.type = type;
        this.errorDescription = errorDescription;
    }

    public GeneratedARCBLEErrorType getType() {
        return type;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "GeneratedARCBLEError{" +
                "type=" + type + "," +
                "errorDescription=" + errorDescription +
        "}";
    }
}
