package de.tellero.carnet.oldapp.vehicle.poi.model;

/**
 * Whether the vehicle has fetched a destination sent to it; written as its value in XML.
 */
public enum FetchStatus
{
    FETCH_PENDING("FetchPending");

    private final String value;

    private FetchStatus(final String v)
    {
        this.value = v;
    }

    public static FetchStatus fromValue(final String v)
    {
        for (final FetchStatus c : FetchStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    public String value()
    {
        return this.value;
    }
}
