/*
 * Checked exception raised by the S-PIN flow; it carries an error category and a lock delay.
 */
package de.tellero.carnet.app.security.spin;

public class CarnetSecurityException extends Exception {

    public enum ErrorCode {
        UNKNOWN,
        GENERAL_SPIN_ERROR,
        INVALID_SPIN,
        LOCKED_SPIN;
    }

    private final ErrorCode errorCode;
    /**
     * Every exception that SecurityPinService builds directly passes 0 here.
     */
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
}
