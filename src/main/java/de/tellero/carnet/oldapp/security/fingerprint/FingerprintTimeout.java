/*
 * Unlock windows in milliseconds: 300000, 600000 and 900000. lockTimeReached returns true for
 * IMMEDIATELY before reading its 0.
 */
package de.tellero.carnet.oldapp.security.fingerprint;

/**
 * Timeouts for the fingerprint lock.
 */
public enum  FingerprintTimeout {

    IMMEDIATELY(0),
    AFTER_FIVE_MINUTES(1000 * 60 * 5),
    AFTER_TEN_MINUTES(1000 * 60 * 10),
    AFTER_FIFTEEN_MINUTES(1000 * 60 * 15);


    private long timeoutInMillis;

    FingerprintTimeout(long timeoutInMillis) {
        this.timeoutInMillis = timeoutInMillis;
    }

    public long getTimeoutInMillis() {
        return timeoutInMillis;
    }
}
