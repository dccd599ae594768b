package de.tellero.carnet.oldapp.bo.ev.common;

/**
 * The screens (functions) that query the EV back-end; each needs its own set of inquire interfaces.
 * The ordinal is the key under which listeners are registered.
 */
public enum InquireFunctionEnum {
    CHARGING, CLIMATE, TIMER, UNIFIEDVEHICLESTATUS, ALL;

    /**
     * The constant with this ordinal; null for an ordinal out of range.
     */
    public static InquireFunctionEnum getByOrdinal(int ordinal) {
        InquireFunctionEnum[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}
