package de.tellero.carnet.oldapp.backend.model;

import com.google.gson.annotations.SerializedName;

/**
 * Token as deserialized from the JSON token response. It contains additional
 * information to check for the validity of the token and to build access
 * token strings for use in HTTP requests.
 */
public class Token {

	private static final String AUDI_AUTH_1 = "AudiAuth 1 ";
	private static final long EXPIRED_DEBOUNCE_TIME_IN_SECONDS = 600; // 10 minutes

	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("token_type")
	private String tokenType;

	@SerializedName("expires_in")
	private int expiresInSeconds;

	private long requestedTimestamp;

	public String getAccessTokenString() {
		return AUDI_AUTH_1 + accessToken;
	}

	public void invalidate() {
		expiresInSeconds = -1;
	}

	public boolean isExpired() {
		// never initialized
		if (requestedTimestamp == 0) {
			return true;
		}

		long currentTimestamp = System.currentTimeMillis();
		long ellapsedTimeInMillis = currentTimestamp - requestedTimestamp;

		// token from future
		if (ellapsedTimeInMillis < 0) {
			return true;
		}

		return ellapsedTimeInMillis > (expiresInSeconds - EXPIRED_DEBOUNCE_TIME_IN_SECONDS) * 1000;
	}

	public void setRequestedTimestamp(long requestedTimestamp) {
		if (this.requestedTimestamp == 0) {
			this.requestedTimestamp = requestedTimestamp;
		}
	}
}
