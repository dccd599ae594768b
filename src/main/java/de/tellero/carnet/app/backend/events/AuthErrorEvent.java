/*
 * Wraps one AuthError, set at construction and never changed, and hands it back through its
 * getter.
 */
package de.tellero.carnet.app.backend.events;

import de.tellero.carnet.app.backend.model.AuthError;

public class AuthErrorEvent {

    private final AuthError authError;

    public AuthErrorEvent(AuthError authError) {
        this.authError = authError;
    }

    public AuthError getAuthError() {
        return this.authError;
    }

}
