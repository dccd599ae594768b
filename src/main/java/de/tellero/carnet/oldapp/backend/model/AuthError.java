/*
 * Turns an HTTP status and an authentication error code into one of a fixed set of error types,
 * computed once in the constructor and kept in a final field. The code is compared first on its
 * own, then together with status 401 or 403, and finally the status alone decides. Anything that
 * matches none of these checks falls through to GENERAL.
 */
package de.tellero.carnet.oldapp.backend.model;

import java.io.Serializable;

public class AuthError implements Serializable {

    /**
     * A null code matches none of the code comparisons, so both constants resolve by status alone
     * and hold GENERAL.
     */
    public static final AuthError NO_USER_ERROR = new AuthError(401, null);
    public static final AuthError NO_PASSWORD_ERROR = new AuthError(401, null);

    public enum Type {
        INVALID_CREDENTIALS, INVALID_TOKEN, ACCOUNT_LOCKED, ACCESS_REJECTED, LOGIN_REJECTED, REGISTRATION_INCOMPLETE,
        PAIRING_INCOMPLETE, GENERAL;
    }

    private final Type authErrorType;

    public AuthError(int httpStatusCode, String authErrorCode) {
        this.authErrorType = computeType(httpStatusCode, authErrorCode);
    }

    public Type getAuthErrorType() {
        return authErrorType;
    }

    private Type computeType(int httpStatusCode, String authErrorCode) {
        if ("".equals(authErrorCode)) {
            return Type.INVALID_CREDENTIALS;
        }
        else if ("".equals(authErrorCode)) {
            return Type.INVALID_TOKEN;
        }
        else if ("".equals(authErrorCode)) {
            return Type.ACCOUNT_LOCKED;
        }
        else if (401 == httpStatusCode && "".equals(authErrorCode)) {
            return Type.REGISTRATION_INCOMPLETE;
        }
        else if (403 == httpStatusCode && "".equals(authErrorCode)) {
            return Type.PAIRING_INCOMPLETE;
        }
        else if (403 == httpStatusCode && ("".equals(authErrorCode) || "".equals(authErrorCode))) {
            return Type.LOGIN_REJECTED;
        }
        else if (401 == httpStatusCode) {
            return Type.GENERAL;
        }
        else if (403 == httpStatusCode) {
            return Type.ACCESS_REJECTED;
        }

        return Type.GENERAL;
    }
}
