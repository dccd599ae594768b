/*
 * Trip kinds, each paired with a camel-case string used to convert to and from text.
 */
package com.brivebex.vzt.library.bean;

public enum TripType {
    LONG_TERM("longTerm"), SHORT_TERM("shortTerm"), CYCLIC("cyclic"), // circular style
    UNKNOWN("unknown");
    private final String value;

    TripType(String str) {
        value = str;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is case-sensitive. An unmatched string or null returns UNKNOWN, the same result
     * as passing "unknown".
     */
    public static TripType fromValue(String str) {
        for (TripType type : values()) {
            if (type.value.equals(str)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
