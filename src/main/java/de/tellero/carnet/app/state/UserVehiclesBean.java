/*
 * Same wrapper as UserVehicles, but over a Uservehicles bean. Every method forwards to that bean
 * while this object's lock is held. Only getVehicleVins and isValid fall back when the bean is
 * null. clone copies the bean and the VIN list, so the copy can be changed without touching the
 * original.
 */
package de.tellero.carnet.app.state;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonRootName;

import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.state.vehicle.bean.Uservehicles;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("userVehicles")
public class UserVehiclesBean implements Cloneable {

	public void setUservehicles(Uservehicles uservehicles) {
		this.uservehicles = uservehicles;
	}

	public Uservehicles getUservehicles() {
		return uservehicles;
	}

	private Uservehicles uservehicles;

	public UserVehiclesBean() {
		// Starts with a new, empty Uservehicles bean.
		uservehicles = new Uservehicles();
	}

	public UserVehiclesBean(Uservehicles uservehicles) {
		this.uservehicles = uservehicles;
	}

	public synchronized List<String> getVehicleVins() {
		if (uservehicles == null) {
			return new ArrayList<>();
		}
		if (uservehicles.getVehicleVins() == null) {
			return new ArrayList<>();
		}
		// Returns the bean's own list, so changes the caller makes reach this object; the empty
		// list returned for null is new and is not stored.
		return uservehicles.getVehicleVins();
	}

	public void setVehicleVins(List<String> vehicleVins) {
		uservehicles.setVehicleVins(vehicleVins);
	}

	public synchronized void addVehicleMetadata(VehicleMetadata vehicleMetadata) {
		// Null or invalid metadata is dropped without notice, and entries are not checked for
		// duplicate VINs.
		if (vehicleMetadata != null && vehicleMetadata.isValid()) {
			uservehicles.getVehicles().add(vehicleMetadata);
		}
	}

	public synchronized VehicleMetadata findVehicleMetadataByVin(String vin) {
		if (TextUtils.isEmpty(vin)) {
			return null;
		}

		for (VehicleMetadata vehicleMetadata : uservehicles.getVehicles()) {
			// The first entry with an equal VIN wins; a null or empty vin returns null without
			// scanning.
			if (vehicleMetadata.getVin().equals(vin)) {
				return vehicleMetadata;
			}
		}
		return null;
	}

	public synchronized List<VehicleMetadata> getVehicles() {
		return uservehicles.getVehicles();
	}


	public synchronized boolean areAvailable() {
		return !uservehicles.getVehicles().isEmpty();
	}

	public synchronized void markInvalid(AuthError authError) {
		// Records the error along with the flag; the no-argument form below changes only the flag.
		uservehicles.setValid(false);
		uservehicles.setAuthError(authError);
	}

	public synchronized void markInvalid() {
		uservehicles.setValid(false);
	}


	public synchronized boolean isValid() {
		if(uservehicles == null){
			return false;
		}
		return uservehicles.isValid();
	}

	public synchronized AuthError getAuthError() {
		return uservehicles.getAuthError();
	}

	@Override
	public synchronized UserVehiclesBean clone() {

		// Replaced by the result of super.clone; this fresh instance would be kept only if cloning
		// threw, which it does not, since the class implements Cloneable.
		UserVehiclesBean clone = new UserVehiclesBean();
		try {
			clone = (UserVehiclesBean) super.clone();
		} catch (CloneNotSupportedException e) {

			L.e(e);
		}
		// The inner clone copies the flags and clones each metadata entry. The VIN list is
		// always a fresh copy of getVehicleVins, so a null list becomes an empty one.
		clone.uservehicles = uservehicles.clone();
		clone.uservehicles.setVehicleVins(new ArrayList<>(uservehicles.getVehicleVins()));


		return clone;
	}
}
