/*
 * Carries one login attempt: a new User holding the email and stage, the plain password, an
 * optional VIN to select, and whether the attempt is automatic. It can only be made through
 * LoginRequestBuilder. The builder's static factories fix email, password and mode, its with
 * methods add stage and VIN, and request returns the single instance it has been filling.
 */
package de.tellero.carnet.oldapp.backend;

import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.state.UserVehicles;
import de.tellero.carnet.oldapp.state.model.User;

class LoginRequest {

    private User user;
    private String password;
    private boolean autoLogin;
    private String vin;

    private LoginRequest() {
    }

    public String getEmail() {
        return user.getEmail();
    }

    public Stage getStage() {
        return user.getStage();
    }

    public String getPassword() {
        return password;
    }

    public String getVin() {
        return vin;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public User getUser() {
        return user;
    }

    /**
     * Null and empty both count as missing, which makes the handler fall back to an anonymous
     * user.
     */
    public boolean hasNoPassword() {
        return password == null || password.isEmpty();
    }

    /**
     * Drops the encrypted password and replaces the vehicles with an empty set on this user, so
     * saving the user afterwards keeps the account without a stored login.
     */
    public void cancelLogin() {
        user.setEncryptedPassword(null);
        user.setUserVehicles(new UserVehicles());
    }

    static class LoginRequestBuilder {

        private final LoginRequest loginRequest = new LoginRequest();

        static LoginRequestBuilder forManualLogin(String email, String password) {
            return new LoginRequestBuilder(email, password, false);
        }

        static LoginRequestBuilder forAutoLogin(String email, String decryptedPassword) {
            return new LoginRequestBuilder(email, decryptedPassword, true);
        }

        private LoginRequestBuilder(String email, String password, boolean autoLogin) {
            loginRequest.user = new User();
            loginRequest.user.setEmail(email);
            loginRequest.password = password;
            loginRequest.autoLogin = autoLogin;
        }

        LoginRequestBuilder withStage(String stageUrl) {
            Stage stage = new Stage(stageUrl);
            loginRequest.user.setStage(stage);
            return this;
        }

        LoginRequestBuilder withVin(String vin) {
            loginRequest.vin = vin;
            return this;
        }

        /**
         * Returns the same instance every time, so builder calls made afterwards still change the
         * request already handed out.
         */
        LoginRequest request() {
            return loginRequest;
        }

    }

}
