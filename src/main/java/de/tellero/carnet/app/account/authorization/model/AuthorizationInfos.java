/*
 * Pairs the authorization state for the MBB and VWP backends. Both fields are final, so the update
 * methods return a new pair instead of changing this one.
 */
package de.tellero.carnet.app.account.authorization.model;

public class AuthorizationInfos {

    private final AuthorizationInfo authorizationInfoForMBB;
    private final AuthorizationInfo authorizationInfoForVWP;

    /**
     * Either argument may be null; invalidate checks each one before use.
     */
    public AuthorizationInfos(AuthorizationInfo authorizationInfoForMBB, AuthorizationInfo authorizationInfoForVWP) {
        this.authorizationInfoForMBB = authorizationInfoForMBB;
        this.authorizationInfoForVWP = authorizationInfoForVWP;
    }

    public AuthorizationInfo getAuthorizationInfoForMBB() {
        return authorizationInfoForMBB;
    }

    public AuthorizationInfo getAuthorizationInfoForVWP() {
        return authorizationInfoForVWP;
    }

    public AuthorizationInfos updateAuthorizationInfoForMBB(AuthorizationInfo authorizationInfoForMBB) {
        return new AuthorizationInfos(authorizationInfoForMBB, authorizationInfoForVWP);
    }

    public AuthorizationInfos updateAuthorizationInfoForVWP(AuthorizationInfo authorizationInfoForVWP) {
        return new AuthorizationInfos(authorizationInfoForMBB, authorizationInfoForVWP);
    }

    /**
     * Marks the access token of each non-null entry as expired but keeps the refresh tokens, so
     * the next getAccessToken call on that entry performs a refresh.
     */
    public void invalidate() {
        if (authorizationInfoForVWP != null) {
            authorizationInfoForVWP.invalidate();
        }

        if (authorizationInfoForMBB != null) {
            authorizationInfoForMBB.invalidate();
        }
    }
}
