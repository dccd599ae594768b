/*
 * Login state depends on the user alone: isUserLoggedIn checks currentUser, and resetUser clears
 * it together with the stage while leaving currentVehicle untouched.
 */
package de.tellero.carnet.oldapp.state;

import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;

/**
 * Holds the current user, vehicle and stage. Every method is synchronized on this instance.
 */
public class SessionContext {

    /**
     * Starts as a stage with an empty name and no URLs, the same value resetUser restores.
     */
    private Stage stage = new Stage("");
    private User currentUser;
    private Vehicle currentVehicle;

    public synchronized Stage getStage() {
        return stage;
    }

    public synchronized User getCurrentUser() {
        // Hands out the result of clone() instead of the held user; null when nobody is logged in.
        return currentUser == null ? null : currentUser.clone();
    }

    public synchronized Vehicle getCurrentVehicle() {
        return currentVehicle;
    }

    public synchronized void setCurrentVehicle(Vehicle currentVehicle) {
        this.currentVehicle = currentVehicle;
    }

    public synchronized void updateSecurityPinDefinedInfo(boolean isSecurityPinDefined) {
        if (currentUser != null) {
            // Changes the held user in place and is a no-op when nobody is logged in.
            currentUser.setSecurityPinDefined(isSecurityPinDefined);
        }
    }

    public synchronized void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public synchronized void resetUser() {
        currentUser = null;
        stage = new Stage("");
    }

    public synchronized boolean isUserLoggedIn() {
        return currentUser != null;
    }

    public synchronized void setStage(Stage stage) {
        this.stage = stage;
    }
}
