/*
 * Maps fixed wire strings to report reasons; fromValue does an exact, case-sensitive match and
 * falls back to UNKNOWN for null or unmatched input.
 */
package de.tellero.carnet.oldapp.tripstatistics.model;

public enum ReportReason {

    CLAMP_15_OFF("clamp15off"),
    USER_RESET("userReset"),
    UNKNOWN("unknown");
    private final String value;

    ReportReason(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ReportReason fromValue(String v) {
        for (ReportReason c : ReportReason.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }

}
