/*
 * Token reply read by Jackson that records when it was built, so expiry is judged against the
 * local clock; invalidate forces it to count as expired.
 */
package de.tellero.carnet.oldapp.account.model;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class TokenResponse {
	@JsonProperty("token_type")
	private String tokenType;

	@JsonProperty("expires_in")
	private int expiresIn;

	@JsonProperty("refresh_token")
	private String refreshToken;

	@JsonProperty("access_token")
	private String accessToken;

	@JsonProperty("id_token")
	private String identityToken;

	private final long timestampRequested;

	/**
	 * A 600-second margin taken off expiresIn, so a token counts as expired ten minutes early.
	 */
	private static final long EXPIRED_DEBOUNCE_TIME_IN_SECONDS = 10 * 60;

	public TokenResponse() {
		this.timestampRequested = System.currentTimeMillis();
	}

	public String getTokenType() {
		return tokenType;
	}

	public int getExpiresIn() {
		return expiresIn;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getIdentityToken() {
		return identityToken;
	}

	public String asAuthorizationHeader() {
		return "Bearer " + accessToken;
	}

	public boolean isExpired() {
		if (timestampRequested == 0) {
			return true;
		}

		long currentTimestamp = System.currentTimeMillis();
		long ellapsedTimeInMillis = currentTimestamp - timestampRequested;

		// A negative elapsed time, from the clock being set back, counts as expired.
		if (ellapsedTimeInMillis < 0) {
			return true;
		}

		// With expiresIn 3600 the limit is (3600 - 600) * 1000 = 3,000,000 ms, so expiry comes
		// after 50 minutes; for any expiresIn below 600, including 0 when the field is missing,
		// the limit is negative and the token counts as expired at once.
		return ellapsedTimeInMillis > (expiresIn - EXPIRED_DEBOUNCE_TIME_IN_SECONDS) * 1000;
	}

	/**
	 * With -1 the limit becomes -601,000 ms, so isExpired returns true from then on.
	 */
	public void invalidate() {
		expiresIn = -1;
	}
}
