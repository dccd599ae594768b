/*
 * Holds a user's vehicles: a VIN list, a list of vehicle metadata, a validity flag that starts
 * true, and the auth error recorded when the data was marked invalid. The VIN list field named
 * vehicle is reached through two accessor pairs, getVehicle/setVehicle and
 * getVehicleVins/setVehicleVins. clone gives the copy its own lists and clones each metadata
 * entry.
 */
package de.tellero.carnet.oldapp.state;

import android.text.TextUtils;

import de.tellero.carnet.oldapp.backend.model.AuthError;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

public class UserVehiclesTwo implements Cloneable {
    private List<String> vehicle = new ArrayList<>();
    private List<VehicleMetadata> vehicles = new ArrayList<>();
    private boolean valid = true;
    private AuthError authError;

    public List<String> getVehicle() {
        return vehicle;
    }

    public void setVehicle(List<String> vehicle) {
        // Writes the same field as setVehicleVins; either setter may store null.
        this.vehicle = vehicle;
    }

    public void setVehicles(List<VehicleMetadata> vehicles) {
        this.vehicles = vehicles;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setAuthError(AuthError authError) {
        this.authError = authError;
    }

    public synchronized List<String> getVehicleVins() {
        // A null list yields a new empty list that is not stored, so adding to the result does not
        // change this object.
        return vehicle == null ? new ArrayList<String>() : vehicle;
    }

    public void setVehicleVins(List<String> vehicleVins) {
        this.vehicle = vehicleVins;
    }

    public synchronized void addVehicleMetadata(VehicleMetadata vehicleMetadata) {
        if (vehicleMetadata != null && vehicleMetadata.isValid()) {
            vehicles.add(vehicleMetadata);
        }
    }

    public synchronized VehicleMetadata findVehicleMetadataByVin(String vin) {
        // A null or empty VIN returns null up front; otherwise a linear scan returns the first
        // matching entry.
        if (TextUtils.isEmpty(vin)) {
            return null;
        }
        for (VehicleMetadata vehicleMetadata : vehicles) {
            if (vehicleMetadata.getVin().equals(vin)) {
                return vehicleMetadata;
            }
        }
        return null;
    }

    public synchronized List<VehicleMetadata> getVehicles() {
        return vehicles;
    }

    public synchronized boolean areAvailable() {
        return !vehicles.isEmpty();
    }

    public synchronized void markInvalid(AuthError authError) {
        this.valid = false;
        this.authError = authError;
    }

    public synchronized boolean isValid() {
        return valid;
    }

    public synchronized AuthError getAuthError() {
        return authError;
    }

    @Override
    public synchronized UserVehiclesTwo clone() {
        UserVehiclesTwo userVehicles;
        try {
            // super.clone copies every field, including authError and the valid flag, with the
            // lists copied by reference; both lists are then rebuilt below so the copy does not
            // share them.
            userVehicles = (UserVehiclesTwo) super.clone();
        } catch (CloneNotSupportedException e) {
            userVehicles = new UserVehiclesTwo();
            L.e(e);
        }
        // A null VIN list stays null in the copy.
        if (this.vehicle != null) {
            userVehicles.vehicle = new ArrayList<>(this.vehicle);
        }
        userVehicles.vehicles = new ArrayList<>();
        for (VehicleMetadata vehicleMetadata : this.vehicles) {
            // Each entry is copied through its own clone().
            userVehicles.vehicles.add(vehicleMetadata.clone());
        }
        return userVehicles;
    }

    public synchronized void markInvalid() {
        valid = false;
    }
}
