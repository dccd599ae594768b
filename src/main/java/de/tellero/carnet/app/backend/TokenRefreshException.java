/*
 * Checked exception that carries the AuthError behind a failed token refresh. Only code in this
 * package can construct it.
 */
package de.tellero.carnet.app.backend;

import de.tellero.carnet.app.backend.model.AuthError;

public class TokenRefreshException extends Exception {

    private final AuthError authError;

    TokenRefreshException(AuthError authError) {
        this.authError = authError;
    }

    public AuthError getAuthError() {
        return authError;
    }
}
