package de.tellero.carnet.app.security.spin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Error body of a rejected S-PIN request: {"error": {"errorCode": ..., "description": ...,
 * "errorData": {"lockDelay": seconds}}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponse {

    /** Codes the back-end sends for a wrong and for a locked S-PIN. */
    public static final String INVALID_SPIN = "INVALID_SPIN";
    public static final String LOCKED_SPIN = "LOCKED_SPIN";

    private Error error;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * A wrong S-PIN, a locked S-PIN (with the seconds until it unlocks) or a general S-PIN error for
     * any other or missing code.
     */
    public CarnetSecurityException asSecurityException() {
        String errorCode = error != null ? error.getErrorCode() : null;
        int lockDelay = error != null && error.getErrorData() != null ? error.getErrorData().getLockDelay() : 0;
        if (INVALID_SPIN.equals(errorCode)) {
            return new CarnetSecurityException(CarnetSecurityException.ErrorCode.INVALID_SPIN, 0);
        } else if (LOCKED_SPIN.equals(errorCode)) {
            return new CarnetSecurityException(CarnetSecurityException.ErrorCode.LOCKED_SPIN, lockDelay);
        }
        return new CarnetSecurityException(CarnetSecurityException.ErrorCode.GENERAL_SPIN_ERROR, 0);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Error {

        private String errorCode;
        private String description;
        private ErrorData errorData;

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(ErrorData errorData) {
            this.errorData = errorData;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ErrorData {

        private int lockDelay;

        public int getLockDelay() {
            return lockDelay;
        }

        public void setLockDelay(int lockDelay) {
            this.lockDelay = lockDelay;
        }
    }
}
