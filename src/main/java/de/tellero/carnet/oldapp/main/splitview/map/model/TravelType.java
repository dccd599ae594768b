/*
 * Travel modes paired with their string values.
 */
package de.tellero.carnet.oldapp.main.splitview.map.model;

public enum TravelType {

    CAR("car"),
    PEDESTRIAN("pedestrian");

    private final String value;

    TravelType(String value) {
        this.value = value;
    }

    /**
     * Compares exactly and case-sensitively; null or unknown text such as "bike" falls back to
     * CAR.
     */
    public static TravelType fromValue(String value) {
        for (TravelType t : TravelType.values()) {
            if (t.value.equals(value)) {
                return t;
            }
        }
        return CAR;
    }

    public String getValue() {
        return value;
    }

}
