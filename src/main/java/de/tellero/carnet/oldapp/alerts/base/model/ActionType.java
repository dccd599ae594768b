package de.tellero.carnet.oldapp.alerts.base.model;

/**
 * Kind of change an alert definition list upload carries ("type" element of the list).
 */
public enum ActionType {
    CREATE("create"), UPDATE("update"), DELETE("delete");

    private final String value;

    ActionType(String value) {
        this.value = value;
    }

    /**
     * The constant written as this value, ignoring case; null for none or an unknown value.
     */
    public static ActionType fromValue(String value) {
        if (value == null) {
            return null;
        }
        for (ActionType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    public String value() {
        return value;
    }
}
