/*
 * Parses a list status string by exact, case-sensitive match, mapping null or unrecognized values
 * to UNKNOWN; only PENDING tells the caller to poll again.
 */
package de.tellero.carnet.app.alerts.base.model;

public enum ListStatus {
    PENDING("PENDING"),
    ACKNOWLEDGED("ACKNOWLEDGED"),
    ERROR("ERROR"),
    UNKNOWN("UNKNOWN");

    private final String value;

    ListStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ListStatus fromValue(String v) {
        for (ListStatus c : ListStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }

    public boolean shouldPollAgain() {
        return this == PENDING;
    }
}
