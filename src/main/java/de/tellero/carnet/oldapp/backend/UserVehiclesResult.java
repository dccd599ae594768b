/*
 * Wraps a user-vehicles lookup; isSuccessful() is true only for a non-null value that reports
 * itself valid, so a null result counts as failure.
 */
package de.tellero.carnet.oldapp.backend;

import de.tellero.carnet.oldapp.state.UserVehicles;

public class UserVehiclesResult {
    private final UserVehicles userVehicles;

    public UserVehiclesResult(UserVehicles userVehicles) {
        this.userVehicles = userVehicles;
    }

    public UserVehicles getUserVehicles() {
        return userVehicles;
    }

    public boolean isSuccessful() {
        return userVehicles != null && userVehicles.isValid();
    }
}
