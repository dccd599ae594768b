/*
 * Maps fixed wire strings to trip types; fromValue does an exact, case-sensitive match and falls
 * back to UNKNOWN for null or unmatched input.
 */
package de.tellero.carnet.oldapp.tripstatistics.model;

public enum TripType {

    LONG_TERM("longTerm"),
    SHORT_TERM("shortTerm"),
    CYCLIC("cyclic"),
    UNKNOWN("unknown");
    private final String value;

    TripType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static TripType fromValue(String v) {
        for (TripType c : TripType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }

}
