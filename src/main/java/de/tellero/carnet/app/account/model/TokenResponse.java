package de.tellero.carnet.app.account.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Token endpoint reply (OAuth 2 fields). The request time is taken when the object is built, so a
 * parsed reply starts its lifetime at parse time; restored tokens set it from the stored value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenResponse {

    /** A token counts as expired this long before the server would reject it. */
    private static final long EXPIRED_DEBOUNCE_TIME_IN_SECONDS = 600;

    @JsonProperty("token_type")
    private String tokenType;
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("refresh_token")
    private String refreshToken;
    @JsonProperty("id_token")
    private String identityToken;
    @JsonProperty("expires_in")
    private int expiresIn;

    private long timestampRequested;

    public TokenResponse() {
        timestampRequested = System.currentTimeMillis();
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean hasRefreshToken() {
        return refreshToken != null && !refreshToken.isEmpty();
    }

    public String getIdentityToken() {
        return identityToken;
    }

    public void setIdentityToken(String identityToken) {
        this.identityToken = identityToken;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public long getTimestampRequested() {
        return timestampRequested;
    }

    public void setTimestampRequested(long timestampRequested) {
        this.timestampRequested = timestampRequested;
    }

    /**
     * "Bearer <access token>", or null without an access token.
     */
    public String asAuthorizationHeader() {
        if (accessToken == null || accessToken.isEmpty()) {
            return null;
        }
        return "Bearer " + accessToken;
    }

    /**
     * Marks the access token as expired, so the next use refreshes it.
     */
    public void invalidate() {
        expiresIn = -1;
    }

    /**
     * True when no request time is known, the clock went back, or the lifetime (less the margin)
     * has passed.
     */
    public boolean isExpired() {
        if (timestampRequested == 0) {
            return true;
        }
        long elapsedMillis = System.currentTimeMillis() - timestampRequested;
        if (elapsedMillis < 0) {
            return true;
        }
        return elapsedMillis > (expiresIn - EXPIRED_DEBOUNCE_TIME_IN_SECONDS) * 1000;
    }
}
