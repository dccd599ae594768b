/*
 * Checked exception that carries the AuthError explaining why an authorization step failed.
 */
package de.tellero.carnet.app.backend;

import de.tellero.carnet.app.backend.model.AuthError;

public class AuthorizationException extends Exception {

    private final AuthError authError;

    public AuthorizationException(AuthError authError) {
        this.authError = authError;
    }

    public AuthError getAuthError() {
        return authError;
    }
}
