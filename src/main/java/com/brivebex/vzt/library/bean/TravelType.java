/*
 * Travel modes, each paired with the lowercase string that fromValue maps back to the constant.
 */
package com.brivebex.vzt.library.bean;

public enum TravelType {
    /**
     * road 驾车
     */
    CAR("car"),
    /**
     * foot 路人
     */
    PEDESTRIAN("pedestrian");

    private final String value;

    TravelType(String v) {
        value = v;
    }

    public String getValue() {
        return value;
    }

    /**
     * The lookup is case-sensitive. Any unmatched string, including "Car" or null, falls back to
     * CAR; for null, equals returns false for every constant.
     */
    public static TravelType fromValue(String v) {
        for (TravelType service : TravelType.values()) {
            if (service.value.equals(v)) {
                return service;
            }
        }
        return CAR;
    }
}
