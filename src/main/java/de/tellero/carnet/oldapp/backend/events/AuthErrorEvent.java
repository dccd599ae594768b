/*
 * Immutable event object wrapping one AuthError, set once in the constructor and read back through
 * its getter.
 */
package de.tellero.carnet.oldapp.backend.events;

import de.tellero.carnet.oldapp.backend.model.AuthError;

public class AuthErrorEvent {
    private final AuthError authError;

    public AuthErrorEvent(AuthError authError) {
        this.authError = authError;
    }

    public AuthError getAuthError() {
        return authError;
    }
}
