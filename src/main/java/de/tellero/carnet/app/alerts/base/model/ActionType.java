package de.tellero.carnet.app.alerts.base.model;

/**
 * What the last change did to a definition list on the back-end.
 */
public enum ActionType {
    CREATE("CREATE"),
    UPDATE("UPDATE"),
    DELETE("DELETE"),
    UNKNOWN("UNKNOWN");

    private final String value;

    ActionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive; null or any other text gives UNKNOWN instead of
     * throwing.
     */
    public static ActionType fromValue(String v) {
        for (ActionType c : ActionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }
}
