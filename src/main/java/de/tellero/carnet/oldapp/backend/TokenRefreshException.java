/*
 * Checked exception carrying the AuthError from a failed token refresh; its package-private
 * constructor means only code in this package can create it.
 */
package de.tellero.carnet.oldapp.backend;

import de.tellero.carnet.oldapp.backend.model.AuthError;

public class TokenRefreshException extends Exception {

    private final AuthError authError;

    TokenRefreshException(AuthError authError) {
        this.authError = authError;
    }

    public AuthError getAuthError() {
        return authError;
    }
}
