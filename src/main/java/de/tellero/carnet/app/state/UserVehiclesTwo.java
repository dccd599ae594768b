/*
 * Holds a user's vehicle data in two separate lists: VIN strings and VehicleMetadata entries. It
 * also keeps a validity flag and the AuthError recorded when the data was marked invalid. Nothing
 * links the two lists, so adding metadata leaves the VIN list unchanged. A new instance is valid
 * and both lists are empty.
 */
package de.tellero.carnet.app.state;

import android.text.TextUtils;

import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

public class UserVehiclesTwo implements Cloneable {

	/*
 *Collection of VINs on stored account
 */
	private List<String> vehicle = new ArrayList<>();

	public List<String> getVehicle() {
		return vehicle;
	}

	public void setVehicle(List<String> vehicle) {
		this.vehicle = vehicle;
	}

	public void setVehicles(List<VehicleMetadata> vehicles) {
		this.vehicles = vehicles;
	}

	private List<VehicleMetadata> vehicles = new ArrayList<>();

	/**
	 * Becomes false only through markInvalid or setValid(false).
	 */
	private boolean valid;

	/**
	 * Authorization error from backend that marked the vehicles invalid.
	 */
	private AuthError authError;


	public UserVehiclesTwo() {
		this.valid = true;
	}


	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setAuthError(AuthError authError) {
		this.authError = authError;
	}

	public synchronized List<String> getVehicleVins() {
		// Returns a new empty list when the field is null, without storing it; otherwise it
		// returns the live list.
		if (vehicle == null) {
			return new ArrayList<>();
		}
		return vehicle;
	}

	public void setVehicleVins(List<String> vehicleVins) {
		vehicle = vehicleVins;
	}

	public synchronized void addVehicleMetadata(VehicleMetadata vehicleMetadata) {
		// Null or invalid metadata is skipped, and entries with the same VIN may be added more
		// than once.
		if (vehicleMetadata != null && vehicleMetadata.isValid()) {
			vehicles.add(vehicleMetadata);
		}
	}

	public synchronized VehicleMetadata findVehicleMetadataByVin(String vin) {
		if (TextUtils.isEmpty(vin)) {
			return null;
		}

		for (VehicleMetadata vehicleMetadata : vehicles) {
			// The first matching entry wins; a null or empty vin returns null.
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
		// This form also records the error; the no-argument form keeps any error recorded earlier.
		valid = false;
		this.authError = authError;
	}

	public synchronized void markInvalid() {
		valid = false;
	}


	public synchronized boolean isValid() {
		return valid;
	}

	public synchronized AuthError getAuthError() {
		return authError;
	}

	@Override
	public synchronized UserVehiclesTwo clone() {

		UserVehiclesTwo clone = new UserVehiclesTwo();
		try {
			// Shallow copy first: valid and authError are copied as they are, so the original and
			// the clone share one AuthError instance.
			clone = (UserVehiclesTwo) super.clone();
		} catch (CloneNotSupportedException e) {

			L.e(e);
		}
		// A null VIN list stays null in the clone, because super.clone copied the null reference.
		if (this.vehicle != null) {
			clone.vehicle = new ArrayList<>(this.vehicle);
		}

		// Each metadata entry is cloned, so changes to the copy's vehicles do not reach the
		// original.
		clone.vehicles = new ArrayList<>();
		for (VehicleMetadata vehicle : vehicles) {
			clone.vehicles.add(vehicle.clone());
		}

		return clone;
	}

	@Override
	public String toString() {
		return "UserVehiclesTwo{" +
				"vehicle=" + vehicle +
				", vehicles=" + vehicles +
				", valid=" + valid +
				", authError=" + authError +
				'}';
	}
}
