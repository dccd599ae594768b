/*
 * Maps heater source strings to constants; fromValue needs an exact match and returns UNKNOWN for
 * any other string or null.
 */
package de.tellero.carnet.app.electric.timer.model;

public enum HeaterSource {
	ELECTRIC("electric"),
	AUXILIARY("auxiliary"),
	AUTOMATIC("automatic"),
	INVALID("invalid"),
	UNSUPPORTED("unsupported"),
	UNKNOWN("unknown");

	private final String value;

	HeaterSource(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}

	public static HeaterSource fromValue(String value) {
		for (HeaterSource v : HeaterSource.values()) {
			if (v.value.equals(value)) {
				return v;
			}
		}

		return UNKNOWN;
	}
}
