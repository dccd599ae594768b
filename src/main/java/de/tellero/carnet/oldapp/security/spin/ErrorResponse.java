package de.tellero.carnet.oldapp.security.spin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of a rejected S-PIN request: the error code (a {@link CarnetSecurityException.ErrorCode} name)
 * and, for a locked S-PIN, the seconds until it may be tried again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponse {

    private String errorCode;

    private int lockDelay;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLockDelay(int lockDelay) {
        this.lockDelay = lockDelay;
    }

    /**
     * An unknown or missing code gives {@link CarnetSecurityException.ErrorCode#UNKNOWN}.
     */
    CarnetSecurityException asSecurityException() {
        CarnetSecurityException.ErrorCode code = CarnetSecurityException.ErrorCode.UNKNOWN;
        if (errorCode != null) {
            try {
                code = CarnetSecurityException.ErrorCode.valueOf(errorCode);
            } catch (IllegalArgumentException e) {
                code = CarnetSecurityException.ErrorCode.UNKNOWN;
            }
        }
        return new CarnetSecurityException(code, lockDelay);
    }
}
