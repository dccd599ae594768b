/*
 * Turns an HTTP status and an authentication error code into one of the Type categories. The
 * category is computed once in the constructor and never changes, and the three shared constants
 * are built the same way for failures that have no server response.
 */
package de.tellero.carnet.app.backend.model;

import java.io.Serializable;

public class AuthError implements Serializable {

	public enum Type {
		INVALID_CREDENTIALS, INVALID_TOKEN, ACCOUNT_LOCKED, ACCESS_REJECTED, LOGIN_REJECTED, REGISTRATION_INCOMPLETE, PAIRING_INCOMPLETE, GENERAL;
	}

	/**
	 * A null code never equals a string literal, so each of these three constants takes the 401
	 * branch and resolves to GENERAL.
	 */
	public static final AuthError TOKEN_REFRESH_ERROR = new AuthError(401, null);
	public static final AuthError NO_USER_ERROR = new AuthError(401, null);
	public static final AuthError NO_PASSWORD_ERROR = new AuthError(401, null);

	private final Type authErrorType;

	public AuthError(int httpCode, String authErrorCode) {
		this.authErrorType = this.computeType(httpCode, authErrorCode);
	}

	public Type getAuthErrorType() {
		return authErrorType;
	}

	/**
	 * Branches are tested top to bottom and the first match wins, so the code-based checks take
	 * precedence over the bare status checks; a 403 whose code matches no earlier branch gives
	 * ACCESS_REJECTED, and any status other than 401 or 403 ends in GENERAL.
	 */
	private AuthError.Type computeType(int httpCode, String authErrorCode) {

		if ("".equals(authErrorCode)) {
			return AuthError.Type.INVALID_CREDENTIALS;
		} else if ("".equals(authErrorCode)) {
			return AuthError.Type.INVALID_TOKEN;
		} else if ("".equals(authErrorCode)) {
			return AuthError.Type.ACCOUNT_LOCKED;
		} else if (401 == httpCode && "".equals(authErrorCode)) {
			return AuthError.Type.REGISTRATION_INCOMPLETE;
		} else if (403 == httpCode && "".equals(authErrorCode)) {
			return AuthError.Type.PAIRING_INCOMPLETE;
		} else if (403 == httpCode && ("".equals(authErrorCode) || "".equals(authErrorCode))) {
			return AuthError.Type.LOGIN_REJECTED;
		} else if (401 == httpCode) {
			return AuthError.Type.GENERAL;
		} else if (403 == httpCode) {
			return AuthError.Type.ACCESS_REJECTED;
		}

		return AuthError.Type.GENERAL;
	}

	@Override
	public String toString() {
		return "AuthError{" +
				"authErrorType=" + authErrorType +
				'}';
	}

}
