/*
 * Wraps a UserVehicles lookup result. isSuccessful is true only when a UserVehicles is present and
 * reports itself valid, so a null result counts as a failure.
 */
package de.tellero.carnet.app.backend;

import de.tellero.carnet.app.state.UserVehicles;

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
