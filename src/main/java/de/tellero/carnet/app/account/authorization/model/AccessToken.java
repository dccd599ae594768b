/*
 * Holds a bearer token together with its lifetime and the time it was created, and decides whether
 * it should be treated as expired.
 */
package de.tellero.carnet.app.account.authorization.model;

public class AccessToken {

    /**
     * isExpired counts a token as expired this many seconds before its stated lifetime ends.
     */
    private static final long EXPIRED_DEBOUNCE_TIME_IN_SECONDS = 600;

    private final String accessToken;

    private int expiresInSeconds;
    private long requestedTimestamp;

    public AccessToken(String accessToken, int expiresInSeconds) {
        this.accessToken = accessToken;
        this.expiresInSeconds = expiresInSeconds;
        this.requestedTimestamp = System.currentTimeMillis();
    }

    public String asAuthorizationHeader() {
        if (accessToken == null || accessToken.isEmpty()) {
            return null;
        }
        return "Bearer " + accessToken;
    }

    public String getToken() {
        return accessToken;
    }

    /**
     * A lifetime of -1 makes the limit in isExpired (-1 - 600) * 1000 = -601000 ms, so any
     * non-negative elapsed time reports expired.
     */
    public void invalidate() {
        this.expiresInSeconds = -1;
    }

    public boolean isExpired() {
        if (requestedTimestamp == 0) {
            return true;
        }

        long currentTimestamp = System.currentTimeMillis();
        long ellapsedTimeInMillis = (currentTimestamp - requestedTimestamp);
        if (ellapsedTimeInMillis < 0) {
            return true; // for example, if the current system time got changed
        }

        // Example: an expiresInSeconds of 3600 gives a limit of (3600 - 600) * 1000 = 3,000,000
        // ms, so the token counts as expired after 50 minutes. A lifetime of 600 or less is
        // expired at once.
        return ellapsedTimeInMillis > (expiresInSeconds - EXPIRED_DEBOUNCE_TIME_IN_SECONDS) * 1000;
    }
}
