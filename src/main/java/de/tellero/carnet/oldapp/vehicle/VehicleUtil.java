/*
 * Static checks over a Vehicle's current status and metadata: whether the central lock reports
 * locked, whether every door and the trunk read as closed, and whether the vehicle is reachable
 * now. Each check first rejects a null vehicle through Preconditions.
 */
package de.tellero.carnet.oldapp.vehicle;

import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.Preconditions;
import de.tellero.carnet.oldapp.vehicle.model.CentralLockStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponent;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentType;

import java.util.List;

public class VehicleUtil {

	private VehicleUtil() {

	}

	public static boolean isLocked(Vehicle vehicle) {
		checkVehicleNotNoll(vehicle);

		CentralLockStatus centralLockStatus = vehicle.getVehicleStatus().getBodyStatus().getCentralLockStatus();

		// Any other lock status counts as not locked.
		return (centralLockStatus == CentralLockStatus.LOCKED);
	}

	public static boolean areAllDoorsAndTrunkClosed(Vehicle vehicle) {
		checkVehicleNotNoll(vehicle);

		List<VehicleComponent> components = vehicle.getVehicleStatus().getBodyStatus().getVehicleComponents();
		RemoteVehicleStatusFeature vehicleStatus = vehicle.getMetadata().getFeatureVehicleStatus();
		boolean isWindowStatusSupported = vehicleStatus.isWindowStateSupported();
		RemoteVehicleStatusFeature.DoorLayout doorLayout = vehicleStatus.getDoorLayout();

		for (VehicleComponent component : components) {
			VehicleComponentType type = component.getVehicleComponentType();
			// The status is adjusted for the feature's door layout and window-support flag before
			// it is judged.
			VehicleComponentStatus status = component.getModifiedVehicleComponentStatus(doorLayout, isWindowStatusSupported);

			// Components of any other type are ignored, whatever their status.
			if ((type == VehicleComponentType.DOOR) || (type == VehicleComponentType.TRUNK)) {
				// A component reporting NOT_SUPPORTED is treated like a closed one; any other
				// status that is not closed returns false at once.
				if (status != VehicleComponentStatus.CLOSED && status != VehicleComponentStatus.NOT_SUPPORTED) {
					return false;
				}
			}

		}

		// Also reached when the component list is empty.
		return true;
	}

	public static boolean isAccessible(Vehicle vehicle) {
		checkVehicleNotNoll(vehicle);

		VehicleMetadata metadata = vehicle.getMetadata();
		// Missing or invalid metadata, flight mode or garage mode each make the vehicle
		// inaccessible; only metadata that passes all four checks counts as accessible.
		if (metadata == null) {
			return false;
		}

		if (!metadata.isValid()) {
			return false;
		}

		if (metadata.isInFlightMode()) {
			return false;
		}

		return !metadata.isInGarageMode();

	}

	private static void checkVehicleNotNoll(Vehicle vehicle) {
		Preconditions.checkArgumentNotNull(vehicle, "Argument >vehicle< must not be null");
	}

}
