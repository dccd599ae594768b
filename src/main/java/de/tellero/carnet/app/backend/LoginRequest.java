/*
 * Carries the inputs of one login attempt: a fresh User holding email and stage, plus password,
 * authorization code, VIN and an optional VWP refresh token. Instances come only from the
 * package-private LoginRequestBuilder. Its static factories pick a constructor and the autoLogin
 * flag, the with methods fill further fields, and request returns the same object.
 */
package de.tellero.carnet.app.backend;

import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.UserVehicles;
import de.tellero.carnet.app.state.model.User;

public class LoginRequest {

	private boolean		autoLogin;
	/**
	 * Set only by the authorization-code constructor. The email-and-password constructor leaves it
	 * null.
	 */
	private LoginType	loginType;

	private User		user;
	private String		password;
	private String		authorizationCode;
	private String		vin;
	private String		refreshTokenForVWP;

	public enum LoginType {

		/** Login without interaction of the user */
		AUTO_LOGIN,

		/** Manual login with a known user */
		KNOWN_USER,

		/** Manual login with a new user, using an authorization code */
		NEW_USER
	}

	private LoginRequest() {
	}

	//================================================================================
	// Getter
	//================================================================================
	public String getEmail() {
		// Read from the User the builder created rather than stored on the request itself.
		return user.getEmail();
	}

	public Stage getStage() {
		return user.getStage();
	}

	public String getPassword() {
		return password;
	}

	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public String getVin() {
		return vin;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	/**
	 * True whenever withRefreshTokenForVWP got a non-null value, whatever the loginType.
	 */
	public boolean isLoginWithRefreshToken() {
		return refreshTokenForVWP != null;
	}

	public User getUser() {
		return user;
	}

	/**
	 * Treats an empty string like null. The authorization-code factories never set a password, so
	 * this is true for them.
	 */
	public boolean hasNoPassword() {
		return (password == null || password.isEmpty());
	}

	/**
	 * Changes the User in place: clears its encrypted password and replaces its vehicles with an
	 * empty UserVehicles.
	 */
	public void cancelLogin() {
		user.setEncryptedPassword(null);
		user.setUserVehicles(new UserVehicles());
	}

	public String getRefreshTokenForVWP() {
		return refreshTokenForVWP;
	}

	//================================================================================
	// Builder
	//================================================================================
	static class LoginRequestBuilder {

		/**
		 * One request per builder. Because request() returns this same instance, with calls made
		 * after request() still change it.
		 */
		private final LoginRequest	loginRequest	= new LoginRequest();

		static LoginRequestBuilder forManualLogin(String email, String password) {
			return new LoginRequestBuilder(email, password, false);
		}

		static LoginRequestBuilder forAutoLogin(String email, String password) {
			return new LoginRequestBuilder(email, password, true);
		}

		static LoginRequestBuilder forManualLogin(String authorizationCode) {
			return new LoginRequestBuilder(authorizationCode, false);
		}

		/**
		 * These no-argument factories pass a null code, so forManualLogin() yields KNOWN_USER and
		 * forAutoLogin() yields AUTO_LOGIN.
		 */
		static LoginRequestBuilder forManualLogin() {
			return new LoginRequestBuilder(null, false);
		}

		static LoginRequestBuilder forAutoLogin() {
			return new LoginRequestBuilder(null, true);
		}

		/**
		 * This constructor sets loginType and the autoLogin flag. Without an authorization code,
		 * a manual login counts as KNOWN_USER.
		 */
		private LoginRequestBuilder(String authorizationCode, boolean autoLogin) {
			loginRequest.user = new User();
			loginRequest.authorizationCode = authorizationCode;
			loginRequest.autoLogin = autoLogin;
			if (autoLogin) {
				loginRequest.loginType = LoginType.AUTO_LOGIN;
			} else {
				// A manual login with a non-null code counts as NEW_USER, even if the code is an
				// empty string.
				if (authorizationCode != null) {
					loginRequest.loginType = LoginType.NEW_USER;
				} else {
					loginRequest.loginType = LoginType.KNOWN_USER;
				}
			}
		}

		private LoginRequestBuilder(String email, String password, boolean autoLogin) {
			loginRequest.user = new User();
			loginRequest.user.setEmail(email);
			loginRequest.password = password;
			loginRequest.autoLogin = autoLogin;
		}

		LoginRequestBuilder withStage(String stageUrl) {
			// Creates a new Stage from the URL on each call and stores it on the User, where
			// getStage reads it.
			Stage stage = new Stage(stageUrl);
			loginRequest.user.setStage(stage);
			return this;
		}

		LoginRequestBuilder withVin(String vin) {
			loginRequest.vin = vin;
			return this;
		}

		LoginRequestBuilder withRefreshTokenForVWP(String refreshTokenForVWP) {
			loginRequest.refreshTokenForVWP = refreshTokenForVWP;
			return this;
		}

		LoginRequestBuilder withEmail(String email) {
			loginRequest.user.setEmail(email);
			return this;
		}

		LoginRequest request() {
			return loginRequest;
		}
	}
}
