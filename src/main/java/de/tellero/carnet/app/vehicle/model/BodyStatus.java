/*
 * Keeps a vehicle's central lock state and its list of components, finds a component by type and
 * position, and makes deep copies. clone copies the object, then gives the copy its own list of
 * per-component clones, so edits to the copy's list or elements leave the original unchanged.
 */
package de.tellero.carnet.app.vehicle.model;

import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

public class BodyStatus implements Cloneable {

	private CentralLockStatus centralLockStatus;
	private List<VehicleComponent> vehicleComponents = new ArrayList<>();

	public CentralLockStatus getCentralLockStatus() {
		// An unset lock state reads as INVALID rather than null.
		return centralLockStatus != null ?  centralLockStatus : CentralLockStatus.INVALID;
	}

	public void setCentralLockStatus(CentralLockStatus centralLockStatus) {
		this.centralLockStatus = centralLockStatus;
	}

	public List<VehicleComponent> getVehicleComponents() {
		return vehicleComponents;
	}

	public void setVehicleComponents(List<VehicleComponent> vehicleComponents) {
		this.vehicleComponents = vehicleComponents;
	}

	@Override
	public BodyStatus clone() {
		BodyStatus cloned;

		try {
			cloned = (BodyStatus) super.clone();
		} catch (CloneNotSupportedException e) {
			cloned = new BodyStatus();
			cloned.centralLockStatus = this.centralLockStatus;

			L.e(e);
		}

		if (vehicleComponents != null) {
			// super.clone leaves both objects sharing one list; on that path a null list stays
			// null in the copy.
			cloned.vehicleComponents = cloneVehicleComponentList(vehicleComponents);
		}

		return cloned;
	}

	private List<VehicleComponent> cloneVehicleComponentList(List<VehicleComponent> vehicleComponents) {
		List<VehicleComponent> clone = new ArrayList<>();
		for (VehicleComponent component : vehicleComponents) {
			clone.add(component.clone());
		}

		return clone;
	}

	public VehicleComponent getComponent(VehicleComponentType type, VehicleComponentPosition position) {
		for (VehicleComponent component : vehicleComponents) {
			// The first match wins; null is returned if none matches, and the list must not be
			// null.
			if (component.getVehicleComponentType() == type && component.getVehicleComponentPosition() == position) {
				return component;
			}
		}

		return null;
	}
}
