/*
 * Checked exception that carries an ErrorCode and a lock delay instead of a message.
 * SecurityPinService throws it with GENERAL_SPIN_ERROR and delay 0 for its own failures, or builds
 * it from a parsed error response on HTTP 403.
 */
package de.tellero.carnet.oldapp.security.spin;

/**
 * An exception indicating that a security PIN operation failed,
 * detailing the reason.
 */
public class CarnetSecurityException extends Exception {

    private final ErrorCode errorCode;

    private final int lockDelay;

    public CarnetSecurityException(ErrorCode errorCode, int lockDelay) {
        this.errorCode = errorCode;
        this.lockDelay = lockDelay;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public int getLockDelay() {
        return lockDelay;
    }

    public static enum ErrorCode {
        UNKNOWN,
        GENERAL_SPIN_ERROR,
        INVALID_SPIN,
        LOCKED_SPIN,
    }

}
