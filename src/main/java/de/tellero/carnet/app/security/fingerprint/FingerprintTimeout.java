/*
 * Lists the selectable fingerprint lock timeouts with their length in milliseconds, for example
 * 1000 * 60 * 5 = 300,000 for five minutes.
 */
package de.tellero.carnet.app.security.fingerprint;

public enum FingerprintTimeout {
    /**
     * IMMEDIATELY is checked by identity in lockTimeReached before its zero value is used.
     */
    IMMEDIATELY(0),
    AFTER_FIVE_MINUTES(1000 * 60 * 5),
    AFTER_TEN_MINUTES(1000 * 60 * 10),
    AFTER_FIFTEEN_MINUTES(1000 * 60 * 15);

    FingerprintTimeout(long timeoutInMillis) {
        this.timeoutInMillis = timeoutInMillis;
    }

    private long timeoutInMillis;

    public long getTimeoutInMillis() {
        return timeoutInMillis;
    }
}
