/*
 * Represents an authentication failure that has no HTTP response: it wraps null and overrides the
 * status queries so callers see a non-successful auth error carrying the supplied AuthError.
 */
package de.tellero.carnet.app.backend.model;

public class AuthErrorBackendResponse<T> extends BackendResponse<T> {

	private final AuthError authError;

	public AuthErrorBackendResponse(AuthError authError) {
		super(null);
		this.authError = authError;
	}

	@Override
	public boolean isResponseCode5XX() {
		return false;
	}

	@Override
	public boolean isSuccessful() {
		return false;
	}

	@Override
	public boolean isSuccessful(int responseCode) {
		return false;
	}

	@Override
	public boolean isAuthError() {
		return true;
	}

	@Override
	public AuthError getAuthError() {
		return authError;
	}

}
