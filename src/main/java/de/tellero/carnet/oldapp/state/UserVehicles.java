/*
 * Wraps a UserVehiclesTwo holding the VIN list, vehicle metadata, a validity flag and an auth
 * error, and exposes them under this object's lock. Every method other than clone delegates to the
 * inner object; clone builds a fresh inner object with its own lists and each metadata entry's
 * clone(), so the copy can be changed without touching this instance's lists.
 */
package de.tellero.carnet.oldapp.state;

import android.text.TextUtils;

import de.tellero.carnet.oldapp.backend.model.AuthError;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

public class UserVehicles implements Cloneable {
    private UserVehiclesTwo userVehicles=new UserVehiclesTwo();

    public UserVehiclesTwo getUserVehicles() {
        return userVehicles;
    }

    /**
     * Must not be null, since every other method dereferences the inner object.
     */
    public void setUserVehicles(UserVehiclesTwo userVehicles) {
        this.userVehicles = userVehicles;
    }

    public synchronized List<String> getVehicleVins() {
        // The inner getter already returns a fresh empty list for null, so callers then get an
        // empty list and adding to it stores no VINs.
        return userVehicles.getVehicleVins() == null ? new ArrayList<String>() : userVehicles.getVehicleVins();
    }

    public void setVehicleVins(List<String> vehicleVins) {
        userVehicles.setVehicleVins(vehicleVins);
    }

    public synchronized void addVehicleMetadata(VehicleMetadata vehicleMetadata) {
        // Entries that are null or whose isValid is false are dropped without notice.
        if (vehicleMetadata != null && vehicleMetadata.isValid()) {
            userVehicles.getVehicles().add(vehicleMetadata);
        }
    }

    /**
     * A null or empty VIN returns null without scanning; otherwise the first entry with an equal
     * VIN wins, so duplicates after it are never returned.
     */
    public synchronized VehicleMetadata findVehicleMetadataByVin(String vin) {
        if (TextUtils.isEmpty(vin)) {
            return null;
        }
        for (VehicleMetadata vehicleMetadata : userVehicles.getVehicles()) {
            if (vehicleMetadata.getVin().equals(vin)) {
                return vehicleMetadata;
            }
        }
        return null;
    }

    public synchronized List<VehicleMetadata> getVehicles() {
        // Returns the live inner list, so edits by the caller change this object outside the lock.
        return userVehicles.getVehicles();
    }

    public synchronized boolean areAvailable() {
        return !userVehicles.getVehicles().isEmpty();
    }

    public synchronized void markInvalid(AuthError authError) {
        // Marks the list invalid and records the cause; the parameterless overload below only
        // clears the flag and keeps any earlier error.
        userVehicles.setValid(false);
        userVehicles.setAuthError(authError);
    }

    public synchronized boolean isValid() {
        return userVehicles.isValid();
    }

    public synchronized AuthError getAuthError() {
        return userVehicles.getAuthError();
    }

    @Override
    public synchronized UserVehicles clone() {
        UserVehicles userVehicles = new UserVehicles();
        try {
            userVehicles = (UserVehicles) super.clone();
        } catch (CloneNotSupportedException e) {
            userVehicles = new UserVehicles();
            L.e(e);
        }
        // A fresh inner object replaces the one super.clone copied by reference, so the copy never
        // shares the inner object or its lists with this instance.
        userVehicles.userVehicles = new UserVehiclesTwo();
        userVehicles.userVehicles.setValid(this.userVehicles.isValid());
        userVehicles.userVehicles.setAuthError(this.userVehicles.getAuthError());
        if (this.userVehicles.getVehicleVins() != null) {
            userVehicles.userVehicles.setVehicleVins(new ArrayList<>(this.userVehicles.getVehicleVins()));
        }
        List<VehicleMetadata> temp = new ArrayList<>();
        for (VehicleMetadata vehicle: this.userVehicles.getVehicles()) {
            temp.add(vehicle.clone());
        }
        userVehicles.userVehicles.setVehicles(temp);
        return userVehicles;
    }

    public synchronized void markInvalid() {
        userVehicles.setValid(false);
    }
}
