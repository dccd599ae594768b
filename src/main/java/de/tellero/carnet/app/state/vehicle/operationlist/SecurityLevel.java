/*
 * Lists the security levels, with UNKNOWN as the fallback for text that matches none of them.
 */
package de.tellero.carnet.app.state.vehicle.operationlist;

public enum SecurityLevel {
    HG_0,
    HG_1,
    HG_2,
    HG_3,
    UNKNOWN;

    /**
     * Ignores case, so "hg_2" gives HG_2; null or unmatched text gives UNKNOWN.
     */
    public static SecurityLevel forString(String name) {
        for (SecurityLevel securityLevel : SecurityLevel.values()) {
            if (securityLevel.name().equalsIgnoreCase(name)) {
                return securityLevel;
            }
        }
        return SecurityLevel.UNKNOWN;
    }
}
