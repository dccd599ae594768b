/*
 * Holds a user's vehicles in two forms, a list of VIN strings and a list of VehicleMetadata, plus
 * a validity flag and the AuthError that explains an invalid state. Most reads and the metadata
 * mutators are synchronized on the instance. clone builds new lists and clones each metadata
 * entry, so the snapshot it returns shares no list with the original.
 */
package de.tellero.carnet.app.state.vehicle.bean;

import android.text.TextUtils;

import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

public class Uservehicles implements Cloneable {

    private boolean valid;
    private AuthError authError;
    private List<String> vehicle;
    private List<VehicleMetadata> vehicles;

    public void setVehicle(List<String> vehicle) {

        this.vehicle = vehicle;

    }

    public List<String> getVehicle() {

        return vehicle;

    }

    public Uservehicles() {

        // A new instance starts valid with two empty lists, so areAvailable is false until
        // metadata is added.
        this.vehicle = new ArrayList<String>();
        this.vehicles = new ArrayList<VehicleMetadata>();
        this.valid = true;

    }

    public Uservehicles(List<String> vehicles) {

        // The given list is stored as is, not copied, so later changes the caller makes to it show
        // up here.
        this.vehicle = vehicles;
        this.vehicles = new ArrayList<VehicleMetadata>();
        this.valid = true;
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

        // A null VIN list yields a new empty list that is not stored, so adding to the result
        // leaves this object unchanged.
        if (vehicle == null) {
            return new ArrayList<String>();
        }

        return vehicle;

    }

    public void setVehicleVins(List<String> vehicleVins) {

        this.vehicle = vehicleVins;

    }

    public synchronized void addVehicleMetadata(VehicleMetadata vehicleMetadata) {

        // Null or invalid metadata is dropped without any notice.
        if (null != vehicleMetadata && vehicleMetadata.isValid()) {
            vehicles.add(vehicleMetadata);
        }
    }

    public synchronized VehicleMetadata findVehicleMetadataByVin(String vinOfVehicle) {

        if (TextUtils.isEmpty(vinOfVehicle)) {
            return null;
        }

        // Linear scan that returns the first entry whose VIN equals the argument exactly; a null
        // or empty VIN, or no match, returns null.
        for (VehicleMetadata vehicleMetadata : vehicles) {
            if (vehicleMetadata.getVin().equals(vinOfVehicle)) {
                return vehicleMetadata;
            }
        }

        return null;

    }

    public synchronized List<VehicleMetadata> getVehicles() {

        return vehicles;

    }

    public synchronized boolean areAvailable() {

        // Only the metadata list counts here; VINs in the string list are ignored.
        return !vehicles.isEmpty();

    }

    public synchronized void markInvalid(AuthError authError) {

        // Unlike the no-argument markInvalid, this overload also replaces the stored AuthError.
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
    public synchronized Uservehicles clone() {

        Uservehicles clonedUserVehicles = null;

        try {

            clonedUserVehicles = (Uservehicles) super.clone();

        } catch (CloneNotSupportedException e) {

            clonedUserVehicles = new Uservehicles();
            L.e(e);

        }

        // super.clone shares both list references, so each is replaced: the VIN list is copied
        // only when it exists, and every metadata entry is cloned on its own.
        if (null != this.vehicle) {

            clonedUserVehicles.vehicle = new ArrayList<String>(this.vehicle);

        }

        clonedUserVehicles.vehicles = new ArrayList<VehicleMetadata>();

        for (VehicleMetadata vehicleMetadata : this.vehicles) {

            clonedUserVehicles.vehicles.add(vehicleMetadata.clone());

        }

        return clonedUserVehicles;

    }

    public synchronized void markInvalid() {
        this.valid = false;

    }
}
