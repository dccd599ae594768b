/*
 * Holds one account's email, encrypted password, PIN flag, backend stage and vehicle list, and
 * finds or flags vehicles by VIN. Identity is the email alone, because equals and hashCode look at
 * nothing else. clone returns a copy whose vehicle list comes from UserVehicles.clone and whose
 * stage is a new Stage, so those two references are not shared with the original.
 */
package de.tellero.carnet.oldapp.state.model;

import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.state.UserVehicles;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;

public class User implements Cloneable {

    private String email;
    private String encryptedPassword;
    private boolean securityPinDefined;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    private Stage stage;
    /**
     * Starts out non-null, but the setter accepts null, which is why the VIN methods check for it.
     */
    protected UserVehicles userVehicles = new UserVehicles();

    public void setUserVehicles(UserVehicles userVehicles) { this.userVehicles = userVehicles; }
    public UserVehicles getUserVehicles() { return userVehicles; }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public Stage getStage() {
        return stage;
    }

    public boolean isSecurityPinDefined() {
        return securityPinDefined;
    }

    public void setSecurityPinDefined(boolean securityPinDefined) {
        this.securityPinDefined = securityPinDefined;
    }

    /**
     * Returns the first vehicle for which hasVin matches. It returns null when none matches or
     * when userVehicles is null.
     */
    public VehicleMetadata getVehicleMetadataForVin(String vin) {
        if (userVehicles != null) {
            for (VehicleMetadata vehicle : userVehicles.getVehicles()) {
                if (vehicle.hasVin(vin)) {
                    return vehicle;
                }
            }
        }
        return null;
    }

    /**
     * Sets the flag on every vehicle: those matching the VIN become active and all others
     * inactive. If no vehicle matches, every vehicle ends up inactive.
     */
    public void markVehicleActive(String vin) {
        if (userVehicles != null) {
            for (VehicleMetadata vehicle : userVehicles.getVehicles()) {
                if (vehicle.hasVin(vin)) {
                    vehicle.setActiveVehicle(true);
                } else {
                    vehicle.setActiveVehicle(false);
                }
            }
        }
    }

    /**
     * Clears only the matching vehicles and leaves the others as they were, so afterwards the user
     * may have no active vehicle.
     */
    public void markVehicleInactive(String vin) {
        if (userVehicles != null) {

            for (VehicleMetadata vehicle : userVehicles.getVehicles()) {
                if (vehicle.hasVin(vin)) {
                    vehicle.setActiveVehicle(false);
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the emails; vehicles, stage, password and PIN flag play no part.
        return (o instanceof User) && ((User)o).getEmail().equals(this.getEmail());
    }

    @Override
    public int hashCode() {
        // Uses the email alone, which keeps it consistent with equals.
        return email.hashCode();
    }

    @Override
    public User clone() {
        User cloned;
        try {
            // Object.clone copies every field, including the references to userVehicles and stage.
            // The catch branch builds the copy by hand from email, password and the PIN flag only.
            cloned = (User) super.clone();
        } catch (Exception e) {
            cloned = new User();
            cloned.email = this.email;
            cloned.encryptedPassword = this.encryptedPassword;
            cloned.securityPinDefined = this.securityPinDefined;

            L.e(e);
        }

        // Runs after either branch and replaces the copied reference with UserVehicles.clone's
        // result, so the copy does not hold the original's UserVehicles object.
        if (this.userVehicles != null) {
            cloned.userVehicles = this.userVehicles.clone();
        }

        if (this.stage != null) {
            // The new Stage is built from the backend base URL alone.
            cloned.stage = new Stage(this.stage.getBackendBaseUrl());
        }

        return cloned;
    }
}
