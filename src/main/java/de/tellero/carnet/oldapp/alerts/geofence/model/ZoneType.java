/*
 * Zone type of a geofence area, with each constant tied to a string. fromValue maps a string back
 * and returns UNKNOWN for null or unmatched input, and toString returns that string.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

public enum ZoneType {
    ON_ENTRY("red"),
    ON_EXIT("green"),
    UNKNOWN("unknown");

    private final String value;

    public String value() {
        return value;
    }

    ZoneType(String value) {
        this.value = value;
    }

    public static ZoneType fromValue(String v) {
        for (ZoneType c : ZoneType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return value();
    }
}
