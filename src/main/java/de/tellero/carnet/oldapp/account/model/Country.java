/*
 * Enumerates enrollment countries, each pairing a lookup key with an English label, with UNKNOWN
 * as the fallback.
 */
package de.tellero.carnet.oldapp.account.model;

public enum Country {
	UNKNOWN("", ""), GERMANY("COUNTRY:DE", "Germany"), SWEDEN(
			"COUNTRY:SE", "Sweden"), AUSTRIA("COUNTRY:AT", "Austria"), SPAIN(
			"COUNTRY:ES", "Spain"), FRANCE("COUNTRY:FR", "France");

	private final String key;
	private final String label;

	Country(String key, String label) {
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
	 * Linear search on the key; a null key, an unmatched key or the empty key all return UNKNOWN.
	 */
	public static Country forKey(String key) {
		for (Country country : values()) {
			if (country.key.equals(key)) {
				return country;
			}
		}

		return Country.UNKNOWN;
	}
}
