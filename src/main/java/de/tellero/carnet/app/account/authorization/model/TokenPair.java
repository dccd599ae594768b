/*
 * The constructor stores both token references in final fields, unchecked for null, and the
 * getters return them as is.
 */
package de.tellero.carnet.app.account.authorization.model;

/**
 * An access token with the refresh token that renews it.
 */
public class TokenPair {

    private final AccessToken accessToken;
    private final RefreshToken refreshToken;

    public TokenPair(AccessToken accessToken, RefreshToken refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public RefreshToken getRefreshToken() {
        return refreshToken;
    }
}
