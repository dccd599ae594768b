/*
 * Numeric error codes, with a lookup from code to constant that a static block builds once.
 */
package de.tellero.carnet.app.smartwatch.model;

import java.util.HashMap;
import java.util.Map;

/**
 * various error codes
 */
public enum ErrorCodeEnum {
    ErrorConnectionNotAvailable(0),
    ErrorAuthenticationRequired(1),
    ErrorOperationTimeout(3),
    ErrorLoadVehicleStatus(4),
    ErrorLoadMapForLPP(8),
    ErrorAppVersionIncopmpatible(200),
    ErrorVehicleNotSelected(210),
    ErrorSessionExpired(220);

    private final int value;
    /**
     * Declared before the static block so that the map exists when the block fills it.
     */
    private static Map<Integer, ErrorCodeEnum> map = new HashMap<Integer, ErrorCodeEnum>();

    static {
        for (ErrorCodeEnum errType : ErrorCodeEnum.values()) {
            map.put(errType.value, errType);
        }
    }

    ErrorCodeEnum(int value) {
        this.value = value;
    }

    /**
     * The codes are sparse, so any number without a constant, such as 2 or 5, returns null.
     */
    public static ErrorCodeEnum valueOf(int errorType) {
        return map.get(errorType);
    }

    public int getErrorCode()
    {
        return value;
    }


}
