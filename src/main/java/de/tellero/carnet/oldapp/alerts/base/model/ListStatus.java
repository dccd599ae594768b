/*
 * Models the processing state of a list given as a string, with a poll check that is true only for
 * PENDING.
 */
package de.tellero.carnet.oldapp.alerts.base.model;

public enum ListStatus {
    PENDING("PENDING"), ACKNOWLEDGED("ACKNOWLEDGED"), ERROR("ERROR"), UNKNOWN("UNKNOWN");

    private ListStatus(String v) {
        value = v;
    }

    private final String value;

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively. Null or any unknown text, such as "pending", yields UNKNOWN, which
     * shouldPollAgain treats as final.
     */
    public static ListStatus fromValue(String v) {
        for (ListStatus c : ListStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }

    public boolean shouldPollAgain()
    {
        switch (this) {
        case PENDING:
            return true;
        case ACKNOWLEDGED:
            return false;
        default:
            return false;
        }
    }
}
