/*
 * Security levels that an operation list or an operation can carry. forString parses them ignoring
 * case and returns UNKNOWN for null or unmatched input.
 */
package de.tellero.carnet.oldapp.state.vehicle.operationlist;

public enum SecurityLevel {
    HG_0,
    HG_1,
    HG_2,
    HG_3,
    UNKNOWN;

    public static SecurityLevel forString(String securityLevel) {
        for (SecurityLevel result : SecurityLevel.values()) {
            if (result.name().equalsIgnoreCase(securityLevel)) {
                return result;
            }
        }

        return UNKNOWN;
    }
}
