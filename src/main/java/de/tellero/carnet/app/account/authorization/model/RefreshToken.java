/*
 * Wraps a refresh token kept only in encrypted form; AuthorizationInfo decrypts it when it needs a
 * new access token.
 */
package de.tellero.carnet.app.account.authorization.model;

public class RefreshToken {

    private final String encryptedRefreshToken;

    public RefreshToken(String encryptedRefreshToken) {
        this.encryptedRefreshToken = encryptedRefreshToken;
    }

    public String getEncryptedRefreshToken() {
        return encryptedRefreshToken;
    }
}
