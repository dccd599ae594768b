/*
 * Enum of supported countries, each pairing a profile key with an English label; UNKNOWN, with
 * empty key and label, is the fallback for unrecognised keys.
 */
package de.tellero.carnet.app.account.model;

public enum Country {
    UNKNOWN("", ""),
    GERMANY("COUNTRY:DE", "Germany"),
    SWEDEN("COUNTRY:SE", "Sweden"),
    AUSTRIA("COUNTRY:AT", "Austria"),
    SPAIN("COUNTRY:ES", "Spain"),
    FRANCE("COUNTRY:FR", "France");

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
     * Linear, case-sensitive scan over all constants; because the comparison is v.key.equals(key),
     * a null argument matches nothing and falls through to UNKNOWN.
     */
    public static Country forKey(String key) {
        for (Country v : values()) {
            if (v.key.equals(key)) {
                return v;
            }
        }

        return UNKNOWN;
    }
}
