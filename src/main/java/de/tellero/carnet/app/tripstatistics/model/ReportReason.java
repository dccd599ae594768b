/*
 * Maps report reason strings to constants; fromValue checks every constant in turn and falls back
 * to UNKNOWN for null or unmatched text, so it never returns null.
 */
package de.tellero.carnet.app.tripstatistics.model;

public enum ReportReason {

    CLAMP_15_OFF("clamp15off"),
    USER_RESET("userReset"),
    UNKNOWN("unknown");

    private final String value;

    ReportReason(String stringValue) {
        this.value = stringValue;
    }

    public String value() {
        return value;
    }

    public static ReportReason fromValue(String stringValue) {
        for (ReportReason reportReason : values()) {
            if (reportReason.value.equals(stringValue)) {
                return reportReason;
            }
        }
        return UNKNOWN;
    }
}
