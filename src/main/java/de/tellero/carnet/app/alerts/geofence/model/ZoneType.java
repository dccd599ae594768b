package de.tellero.carnet.app.alerts.geofence.model;

/**
 * The value strings are the XML form: ON_ENTRY is "red" and ON_EXIT is "green".
 */
public enum ZoneType {

    /**
     * The variant is red.
     */
    ON_ENTRY("red"),

    /**
     * The variant is green.
     */
    ON_EXIT("green"),

    /**
     * The variant is unknown.
     */
    UNKNOWN("unknown");

    private final String value;

    /**
     * Constructor
     * @param value
     */
    private ZoneType(String value) {
        this.value = value;
    }

    /**
     * The string representation of the value of this dimension.
     */
    public String value() {
        return value;
    }

    /**
     * Getting the {@link ZoneType} value corresponding to the given string
     *
     * @param value The value through which searching the enumeration's value.
     * @return
     * - returning the matching {@link ZoneType} value, if such exists or
     * - returning {@link ZoneType#UNKNOWN} otherwise.
     */
    public static ZoneType fromValue(String value) {
        for (ZoneType zoneType : ZoneType.values()) {
            // The match is exact and case-sensitive. Null or unmatched input gives UNKNOWN.
            if (zoneType.value.equals(value)){
                return zoneType;
            }
        }
        return UNKNOWN;
    }

    /* (non-Javadoc)
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString() {
     
        // Returns the XML value, e.g. "red", not the constant name.
        return value();
    }
}
