package de.tellero.carnet.app.account.authorization.model;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.backend.AuthorizationException;
import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.security.CryptoUtils;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.utils.L;

/**
 * Methods that touch the tokens are synchronized, so concurrent callers trigger at most one
 * refresh at a time.
 */
public abstract class AuthorizationInfo {

    private final Stage stage;

    private RefreshToken refreshToken;
    private AccessToken accessToken;

    /**
     * No access token yet, so the first getAccessToken call always refreshes.
     */
    AuthorizationInfo(Stage stage, RefreshToken refreshToken) {
        this.stage = stage;
        this.refreshToken = refreshToken;
    }

    /**
     * tokens must be non-null.
     */
    AuthorizationInfo(Stage stage, TokenPair tokens) {
        this.stage = stage;
        this.accessToken = tokens.getAccessToken();
        this.refreshToken = tokens.getRefreshToken();
    }

    public synchronized RefreshToken getRefreshToken() {
        return refreshToken;
    }

    /**
     * Throws if the refresh token is missing or cannot be decrypted.
     */
    public synchronized AccessToken getAccessToken(AuthorizationService serviceFactory)
            throws AuthorizationException {

        if (accessToken == null || accessToken.isExpired()) {
            L.d("Current access token is expired or null");

            // Since no access token or it is expired, let's refresh using the refresh token...
            if (refreshToken == null) {
                L.w("Refresh token container is null");
                throw new AuthorizationException(AuthError.TOKEN_REFRESH_ERROR);
            }

            // ... this can be null if the decryption of the refresh token failed
            String refreshTokenString = CryptoUtils.decryptRefreshToken(
                    refreshToken.getEncryptedRefreshToken());

            if (refreshTokenString == null) {
                L.w("Refresh token is null");
                throw new AuthorizationException(AuthError.TOKEN_REFRESH_ERROR);
            }

            // Try to get the new access token and refresh token:
            TokenPair tokens = refreshToken(serviceFactory, refreshTokenString);
            // The stored refresh token is replaced by the one just returned. If refreshToken()
            // throws, both old tokens stay unchanged.
            refreshToken = tokens.getRefreshToken();
            accessToken = tokens.getAccessToken();

            // (No catching here! Any exception thrown by refreshToken() should make the code
            // jump out of getAccessToken()!)
        }
        return accessToken;
    }

    /**
     * Returns the current token as is, even if it is null or expired. It never triggers a refresh.
     */
    public synchronized AccessToken getAccessTokenForRevocation() {
        return accessToken;
    }

    protected abstract TokenPair refreshToken(AuthorizationService factoryProvider,
                                              String refreshToken)
            throws AuthorizationException;

    protected Stage getStage() {
        return stage;
    }

    /**
     * Only the access token is marked expired. The refresh token stays, so the next getAccessToken
     * refreshes.
     */
    synchronized void invalidate() {
        if (accessToken != null) {
            accessToken.invalidate();
        }
    }
}
