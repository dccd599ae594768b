/*
 * Carries the outcome of a login: success or failure type, the MBB and VWP tokens, the user
 * profile and an optional vehicle. The constructor is private, so instances come only from the
 * nested Builder. A builder starts as either a success or a failure, and its with methods fill
 * fields on the same object that result returns.
 */
package de.tellero.carnet.app.account.authorization.model;

import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

public class LoginResult {

    private boolean successful;
    private UserProfile userProfile;
    private TokenPair mbbTokens;
    private TokenPair vwpTokens;

    /**
     * Set to true only through withoutMBBUser; otherwise it stays false.
     */
    private boolean mbbUserUnavailable;

    private LoginErrorType loginErrorType;
    private AuthError authError;

    private VehicleMetadata vehicleToLogin;

    private LoginResult() {
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean isMbbUserUnavailable() {
        return mbbUserUnavailable;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public TokenPair getTokenForMBB() {
        return mbbTokens;
    }

    public TokenPair getTokenForVWP() {
        return vwpTokens;
    }

    /**
     * True only for failures typed AUTH_ERROR; successful results have a null type and return
     * false.
     */
    public boolean isAuthError() {
        return LoginErrorType.AUTH_ERROR == loginErrorType;
    }

    public AuthError getAuthError() {
        return authError;
    }

    public LoginErrorType getLoginErrorType() {
        return loginErrorType;
    }

    public VehicleMetadata getVehicleToLogin() {
        return vehicleToLogin;
    }

    /**
     * The only setter outside the builder, so a vehicle can be attached after result has returned
     * the object.
     */
    public void setVehicleToLogin(VehicleMetadata vehicleToLogin) {
        this.vehicleToLogin = vehicleToLogin;
    }

    public static class Builder {

        /**
         * The builder changes this object in place, and result returns it rather than a copy, so
         * builder calls made after result still change the returned object.
         */
        private LoginResult loginResult;

        public static Builder forSuccessfulLogin() {
            return new Builder();
        }

        public static Builder forFailedLogin(LoginErrorType loginErrorType) {
            // The given type is stored with a null AuthError, so getAuthError returns null even
            // when the type is AUTH_ERROR.
            return new Builder(loginErrorType, null);
        }

        /**
         * A failure built from an AuthError always gets the type AUTH_ERROR, so isAuthError
         * returns true and getAuthError returns the given error.
         */
        public static Builder forFailedLogin(AuthError error) {
            return new Builder(LoginErrorType.AUTH_ERROR, error);
        }

        private Builder() {
            this.loginResult = new LoginResult();
            this.loginResult.successful = true;
        }

        private Builder(LoginErrorType loginErrorType, AuthError error) {
            this.loginResult = new LoginResult();
            this.loginResult.successful = false;
            this.loginResult.loginErrorType = loginErrorType;
            this.loginResult.authError = error;
        }

        public Builder withTokenForMBB(TokenPair mbbTokens) {
            loginResult.mbbTokens = mbbTokens;
            return this;
        }

        public Builder withTokenForVWP(TokenPair vwpTokens) {
            loginResult.vwpTokens = vwpTokens;
            return this;
        }

        public Builder withUserProfile(UserProfile userProfile) {
            loginResult.userProfile = userProfile;
            return this;
        }

        public Builder withoutMBBUser() {
            loginResult.mbbUserUnavailable = true;
            return this;
        }

        /**
         * Lets callers check which tokens are already set before they call result.
         */
        public boolean hasTokenForVWP() {
            return loginResult.vwpTokens != null;
        }

        public TokenPair getTokenForVWP() {
            return loginResult.vwpTokens;
        }

        public boolean hasTokenForMBB() {
            return loginResult.mbbTokens != null;
        }

        public LoginResult result() {
            return loginResult;
        }
    }

    public enum LoginErrorType {
        AUTH_ERROR, BACKEND_ERROR, GENERAL
    }
}
