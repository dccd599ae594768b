/*
 * Enum of salutation options, each pairing a profile key with an English label; UNKNOWN, with
 * empty key and label, is returned for keys that match no constant.
 */
package de.tellero.carnet.app.account.model;

public enum Salutation {

    UNKNOWN("", ""),
    MISTER("SALUTATION:MR", "Mr"),
    MISSES("SALUTATION:MRS", "Mrs"),
    MISS("SALUTATION:MISS", "Miss"),
    COMPANY("SALUTATION:COMPANY", "Company"),
    MISS_2("SALUTATION:MS", "Ms"),
    FAMILY("SALUTATION:FAMILY", "Family"),
    INSTITUTION("SALUTATION:PUBLIC_INSTITUTION", "Public Institution");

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
     * Exact, case-sensitive match over all constants; a null key falls through to UNKNOWN, which
     * UserProfile.isIncomplete treats as a missing salutation.
     */
    public static Salutation forKey(String key) {
        for (Salutation v : values()) {
            if (v.key.equals(key)) {
                return v;
            }
        }

        return UNKNOWN;
    }

}
