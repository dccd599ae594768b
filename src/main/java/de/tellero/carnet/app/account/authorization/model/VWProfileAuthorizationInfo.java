/*
 * Authorization state for the VWP backend and the counterpart of the MBB variant. The base class
 * calls refreshToken when the access token is missing or expired, and this class passes the
 * decrypted refresh token and its stage to the service's VWP refresh call.
 */
package de.tellero.carnet.app.account.authorization.model;

import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.backend.AuthorizationException;
import de.tellero.carnet.app.state.Stage;

public class VWProfileAuthorizationInfo extends AuthorizationInfo {

    public VWProfileAuthorizationInfo(Stage stage, RefreshToken refreshToken) {
        super(stage, refreshToken);
    }

    public VWProfileAuthorizationInfo(Stage stage, TokenPair tokens) {
        super(stage, tokens);
    }

    @Override
    protected TokenPair refreshToken(AuthorizationService servicFactory, String refreshToken)
            throws AuthorizationException {
        return servicFactory.refreshTokenForVWP(refreshToken, getStage());
    }
}
