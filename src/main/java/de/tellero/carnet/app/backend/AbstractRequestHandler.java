/*
 * Revokes a user's stored backend tokens for two authorization entries, MBB and VWP, through an
 * injected AuthorizationService at the given stage. Each stored refresh token is decrypted with
 * CryptoUtils before it is sent for revocation. For VWP, a separate access token is also revoked.
 * The authorizationService field must be set by injection before revokeToken runs.
 */
package de.tellero.carnet.app.backend;

import de.tellero.carnet.app.account.authorization.model.AccessToken;
import de.tellero.carnet.app.account.authorization.model.AuthorizationInfo;
import de.tellero.carnet.app.account.authorization.model.AuthorizationInfos;
import de.tellero.carnet.app.account.authorization.model.RefreshToken;
import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.security.CryptoUtils;
import de.tellero.carnet.app.state.Stage;

import javax.inject.Inject;

/**
 * Abstract class to be subclassed by handlers for requests to backend.
 */
abstract class AbstractRequestHandler {

    /**
     * Package-private so the members injector in this package can assign it directly.
     */
    @Inject
    AuthorizationService authorizationService;

    void revokeToken(AuthorizationInfos authInfo, Stage stage) {

        AuthorizationInfo authInfoMBB = authInfo.getAuthorizationInfoForMBB();
        AuthorizationInfo authInfoVWP = authInfo.getAuthorizationInfoForVWP();

        // revoke MBB refresh token
        if (authInfoMBB != null && authInfoMBB.getRefreshToken() != null) {
            RefreshToken refreshTokenMBB = authInfoMBB.getRefreshToken();
            // Decryption can yield null, and that case skips the MBB revoke call instead of
            // sending a null token.
            String tokenStringMBB = CryptoUtils.decryptRefreshToken(refreshTokenMBB.getEncryptedRefreshToken());
            if (tokenStringMBB != null) {
                authorizationService.revokeTokenForMBB(tokenStringMBB, stage);
            }
        }

        // revoke VWP access and refresh token
        if (authInfoVWP != null && authInfoVWP.getRefreshToken() != null) {
            RefreshToken refreshTokenVWP = authInfoVWP.getRefreshToken();
            String tokenStringVWP = CryptoUtils.decryptRefreshToken(refreshTokenVWP.getEncryptedRefreshToken());
            if (tokenStringVWP != null) {
                authorizationService.revokeTokenForVWP(tokenStringVWP, stage);
            }

            // The VWP access token is revoked even when decrypting the VWP refresh token gave
            // null, but only inside the branch that needs a non-null VWP refresh token.
            AccessToken accessToken = authInfoVWP.getAccessTokenForRevocation();
            if (accessToken != null && accessToken.getToken() != null) {
                authorizationService.revokeTokenForVWP(accessToken.getToken(), stage);
            }
        }
    }
}
