package de.tellero.carnet.app.vehicle.poi.model;

/**
 * Whether the vehicle has fetched a destination sent to it. value() holds the string used on the
 * wire.
 */
public enum FetchStatus {
    FETCH_PENDING("FetchPending"),
    FETCHED("Fetched"),
    FETCH_FAILED("FetchFailed");

    private final String value;

    FetchStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Needs an exact, case-sensitive match; an unknown value or null throws
     * IllegalArgumentException.
     */
    public static FetchStatus fromValue(String v) {
        for (FetchStatus c : FetchStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
