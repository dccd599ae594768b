/*
 * Travel modes, each paired with its string value.
 */
package de.tellero.carnet.app.main.splitview.map.model;

public enum TravelType {
    CAR("car"),
    PEDESTRIAN("pedestrian");

    private final String value;

    TravelType(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive; any other string, null included, gives CAR, so
     * "Pedestrian" returns CAR.
     */
    public static TravelType fromValue(String v) {
        for (TravelType c : TravelType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        return CAR;
    }

    public String getValue() {
        return value;
    }

}
