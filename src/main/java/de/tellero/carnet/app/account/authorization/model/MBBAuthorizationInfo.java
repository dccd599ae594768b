/*
 * Authorization state for the MBB backend. When the base class needs a new token pair, this class
 * passes the decrypted refresh token and its stage to the service's MBB refresh call, and any
 * AuthorizationException propagates.
 */
package de.tellero.carnet.app.account.authorization.model;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.backend.AuthorizationException;
import de.tellero.carnet.app.state.Stage;

public class MBBAuthorizationInfo extends AuthorizationInfo {

    public MBBAuthorizationInfo(Stage stage, RefreshToken refreshToken) {
        super(stage, refreshToken);
    }

    public MBBAuthorizationInfo(Stage stage, TokenPair tokens) {
        super(stage, tokens);
    }

    @Override
    protected TokenPair refreshToken(AuthorizationService servicFactory, String refreshToken) throws AuthorizationException {
        return servicFactory.refreshTokenForMBB(refreshToken, getStage());
    }
}
