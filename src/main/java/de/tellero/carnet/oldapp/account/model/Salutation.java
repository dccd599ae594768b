/*
 * Enumerates salutations, each pairing a lookup key with a display label, with UNKNOWN as the
 * fallback for anything unmatched.
 */
package de.tellero.carnet.oldapp.account.model;

public enum Salutation {
	UNKNOWN("", ""), MISTER("SALUTATION:MR", "Mr"),

	MISSES("SALUTATION:MRS", "Mrs"), MISS("SALUTATION:MISS",
			"Miss"), COMPANY("SALUTATION:COMPANY",
			"Company"),
	MISS_2("SALUTATION:MS", "Ms"),
	FAMILY("SALUTATION:FAMILY", "Family"), INSTITUTION(
			"SALUTATION:PUBLIC_INSTITUTION", "Public Institution");

	private final String key;
	private final String label;

	Salutation(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Compares keys exactly and case-sensitively, so "salutation:mr" matches nothing and returns
	 * UNKNOWN, as null does; if two keys were equal, the first constant would win.
	 */
	public static Salutation forKey(String key) {
		for (Salutation salutation : values()) {
			if (salutation.key.equals(key)) {
				return salutation;
			}
		}

		return Salutation.UNKNOWN;
	}
}
