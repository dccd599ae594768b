/*
 * Trip types with their wire strings; fromValue checks all constants and returns UNKNOWN for null
 * or unrecognised text, never null.
 */
package de.tellero.carnet.app.tripstatistics.model;

public enum TripType {

	LONG_TERM("longTerm"), SHORT_TERM("shortTerm"), CYCLIC("cyclic"), UNKNOWN("unknown");

	private final String value;

	TripType(String stringValue) {
		this.value = stringValue;
	}

	public String value() {
		return value;
	}

    public static TripType fromValue(String stringValue) {
        for (TripType tripType : values()) {
            if (tripType.value.equals(stringValue)) {
                return tripType;
            }
        }
        return UNKNOWN;
    }
}
