/*
 * Callback pair through which a login attempt reports success or failure.
 */
package de.tellero.carnet.app.login;

public interface LoginResponse {
    void success();

    void fail();
}
