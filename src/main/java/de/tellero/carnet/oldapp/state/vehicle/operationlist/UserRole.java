package de.tellero.carnet.oldapp.state.vehicle.operationlist;

/**
 * The user's role for a vehicle, read from the role attribute of the operation list.
 */
public enum UserRole {
    PRIMARY_USER,
    SECONDARY_USER,
    GUEST_USER;

    /**
     * Case-insensitive. Null or unmatched input yields null.
     */
    public static UserRole forString(String name) {
        for (UserRole userRole : UserRole.values()) {
            if (userRole.name().equalsIgnoreCase(name)) {
                return userRole;
            }
        }
        return null;
    }
}
