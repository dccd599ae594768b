/*
 * Maps a timer's expiry-state strings to constants and back.
 */
package de.tellero.carnet.app.electric.timer.model;

public enum TimerExpiredStatus {

    NOT_EXPIRED("notExpired"),
    EXPIRED("expired"),
    UNKNOWN("unknown");

    private final String value;

    TimerExpiredStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; null or unmatched input gives UNKNOWN.
     */
    public static TimerExpiredStatus fromValue(String v) {
        for (TimerExpiredStatus c : TimerExpiredStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }

}
