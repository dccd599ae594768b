/*
 * Wraps a UserVehiclesTwo, which holds the VIN list, the vehicle metadata and the validity state.
 * Each operation is forwarded to that inner holder while this object's lock is held. @JsonRootName
 * sets the name of the wrapper element that Jackson uses when root wrapping is enabled. clone
 * gives a copy whose inner holder and metadata entries are separate objects.
 */
package de.tellero.carnet.app.state;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonRootName;

import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("userVehicles")
public class UserVehicles implements Cloneable {

	public UserVehiclesTwo getUserVehicles() {
		return userVehicles;
	}

	public void setUserVehicles(UserVehiclesTwo userVehicles) {
		this.userVehicles = userVehicles;
	}

	/**
	 * Can be null only if it is set that way; getVehicleVins and isValid check for null.
	 */
	private UserVehiclesTwo userVehicles;

	public UserVehicles(UserVehiclesTwo userVehicles) {
		this.userVehicles = userVehicles;
	}

	/**
	 * Starts with an empty inner holder that is valid.
	 */
	public UserVehicles() {
		userVehicles = new UserVehiclesTwo();
	}

	public synchronized List<String> getVehicleVins() {
		if (userVehicles == null) {
			return new ArrayList<>();
		}
		if (userVehicles.getVehicleVins() == null) {
			return new ArrayList<>();
		}
		// Returns the inner list itself, so changes the caller makes reach this object; the empty
		// list returned for null is new and is not stored.
		return userVehicles.getVehicleVins();
	}

	public void setVehicleVins(List<String> vehicleVins) {
		userVehicles.setVehicleVins(vehicleVins);
	}

	public synchronized void addVehicleMetadata(VehicleMetadata vehicleMetadata) {
		// Null or invalid metadata is dropped without notice, and entries are not checked for
		// duplicate VINs.
		if (vehicleMetadata != null && vehicleMetadata.isValid()) {
			userVehicles.getVehicles().add(vehicleMetadata);
		}
	}

	public synchronized VehicleMetadata findVehicleMetadataByVin(String vin) {
		if (TextUtils.isEmpty(vin)) {
			return null;
		}

		for (VehicleMetadata vehicleMetadata : userVehicles.getVehicles()) {
			// The first entry with an equal VIN wins; a null or empty vin returns null without
			// scanning.
			if (vehicleMetadata.getVin().equals(vin)) {
				return vehicleMetadata;
			}
		}
		return null;
	}

	public synchronized List<VehicleMetadata> getVehicles() {
		return userVehicles.getVehicles();
	}


	public synchronized boolean areAvailable() {
		return !userVehicles.getVehicles().isEmpty();
	}

	public synchronized void markInvalid(AuthError authError) {
		// Once false, the flag is set back only through setValid on the inner holder.
		userVehicles.setValid(false);
		userVehicles.setAuthError(authError);
	}

	public synchronized void markInvalid() {
		userVehicles.setValid(false);
	}


	public synchronized boolean isValid() {
		if(userVehicles == null){
			return false;
		}
		return userVehicles.isValid();
	}

	public synchronized AuthError getAuthError() {
		return userVehicles.getAuthError();
	}

	@Override
	public synchronized UserVehicles clone() {

		// Replaced by the result of super.clone; this fresh instance would be kept only if cloning
		// threw, which it does not, since the class implements Cloneable.
		UserVehicles clone = new UserVehicles();
		try {
			clone = (UserVehicles) super.clone();
		} catch (CloneNotSupportedException e) {

			L.e(e);
		}
		// The inner clone copies the flags and clones each metadata entry. The VIN list is
		// always a fresh copy of getVehicleVins, so a null list becomes an empty one.
		clone.userVehicles = userVehicles.clone();
		clone.userVehicles.setVehicleVins(new ArrayList<>(userVehicles.getVehicleVins()));


		return clone;
	}

	@Override
	public String toString() {
		return "UserVehicles{" +
				"userVehicles=" + userVehicles +
				'}';
	}
}
