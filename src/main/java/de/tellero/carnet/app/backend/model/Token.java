/*
 * Holds an access token read by Gson from JSON, plus the local request time in milliseconds, and
 * decides expiry from those two with a fixed margin.
 */
package de.tellero.carnet.app.backend.model;

import com.google.gson.annotations.SerializedName;

public class Token {

    private static final String AUDI_AUTH_1 = "AudiAuth 1 ";
    private static final long EXPIRED_DEBOUNCE_TIME_IN_SECONDS = 600L;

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
        // With -1 the limit becomes (-1 - 600) * 1000, below any non-negative elapsed time, so
        // isExpired returns true.
        this.expiresInSeconds = -1;
    }

    public boolean isExpired() {
        if (requestedTimestamp == 0) {
            return true;
        }

        long currentTimestamp = System.currentTimeMillis();
        long ellapsedTimeInMillis = currentTimestamp - requestedTimestamp;
        // the token counts as expired EXPIRED_DEBOUNCE_TIME_IN_SECONDS before its real expiry
        if (ellapsedTimeInMillis < 0) {
            return true;
        } else {
            // For expires_in 3600 the limit is (3600 - 600) * 1000 = 3,000,000 ms, so the token
            // counts as expired after 50 minutes.
            return ellapsedTimeInMillis > (this.expiresInSeconds - EXPIRED_DEBOUNCE_TIME_IN_SECONDS) * 1000;
        }
    }

    public void setRequestedTimestamp(long timestamp) {
        // Only a call made while the stored value is still 0 takes effect, so later calls cannot
        // extend the token's lifetime.
        if (requestedTimestamp == 0) {
            requestedTimestamp = timestamp;
        }
    }

}
