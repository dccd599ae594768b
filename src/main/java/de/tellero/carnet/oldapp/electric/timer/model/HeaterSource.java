package de.tellero.carnet.oldapp.electric.timer.model;

/**
 * Heater source of a timer basic setting or timer profile.
 */
public enum HeaterSource {

    /**
     * Each constant carries the exact string used in the XML, and fromValue matches against that
     * string.
     */
    ELECTRIC("electric"), AUXILIARY("auxiliary"), AUTOMATIC("automatic"), INVALID("invalid"), UNSUPPORTED("unsupported"), UNKNOWN("unknown");

    private final String value;

    HeaterSource(String stringValue) {
        this.value = stringValue;
    }


    public String value() {
        return value;
    }

    /**
     * Uses the string value of the HeaterSource enum as input.
     * 
     * @param stringValue
     *            the string value to determine the matching HeaterSource enum.
     * 
     * @return Returns a HeaterSource enum instance, {@link #UNKNOWN} if nothing matches.
     */
    public static HeaterSource fromValue(String stringValue) {
        for (HeaterSource heaterSourceValue : HeaterSource.values()) {
            // The match is exact and case-sensitive, so "Electric" yields UNKNOWN, not ELECTRIC. A
            // null input never equals a value, so it also ends at UNKNOWN.
            if (heaterSourceValue.value.equals(stringValue)) {
                return heaterSourceValue;
            }
        }
        return UNKNOWN;
    }

}
