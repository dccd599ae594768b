/*
 * Static checks over a vehicle's reported status and metadata: whether the central lock reads
 * locked, whether every door and the trunk are closed, and whether the vehicle is reachable. Each
 * check first rejects a null vehicle through the shared precondition helper.
 */
package de.tellero.carnet.app.vehicle;

import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.Preconditions;
import de.tellero.carnet.app.vehicle.model.CentralLockStatus;
import de.tellero.carnet.app.vehicle.model.VehicleComponent;
import de.tellero.carnet.app.vehicle.model.VehicleComponentStatus;
import de.tellero.carnet.app.vehicle.model.VehicleComponentType;

import java.util.List;

public class VehicleUtil {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private VehicleUtil() {
    }

    public static boolean isLocked(Vehicle vehicle) {
        checkVehicleNotNoll(vehicle);

        // Any lock status other than LOCKED, including null, yields false.
        CentralLockStatus centralLockStatus = vehicle.getVehicleStatus().getBodyStatus().getCentralLockStatus();
        if (centralLockStatus == CentralLockStatus.LOCKED) {
            return true;
        }

        return false;
    }

    public static boolean areAllDoorsAndTrunkClosed(Vehicle vehicle) {
        checkVehicleNotNoll(vehicle);

        List<VehicleComponent> vehicleComponents = vehicle.getVehicleStatus().getBodyStatus().getVehicleComponents();

        RemoteVehicleStatusFeature vehicleStatusFeature = vehicle.getMetadata().getFeatureVehicleStatus();
        boolean windowStateSupported = vehicleStatusFeature.isWindowStateSupported();

        RemoteVehicleStatusFeature.DoorLayout doorLayout = vehicleStatusFeature.getDoorLayout();
        for (VehicleComponent component : vehicleComponents) {
            VehicleComponentType type = component.getVehicleComponentType();
            // The status is adjusted by the door layout and window support before comparison, so
            // what is judged may differ from the raw status.
            VehicleComponentStatus modifiedVehicleComponentStatus = component.getModifiedVehicleComponentStatus(doorLayout, windowStateSupported);
            // Only doors and trunks count, and NOT_SUPPORTED is treated like CLOSED. Example: a
            // trunk reporting any other status returns false at once, components of other types
            // are ignored, and an empty list yields true.
            boolean doorOrTrunkOpen = (type == VehicleComponentType.DOOR
                    || type == VehicleComponentType.TRUNK)
                    && modifiedVehicleComponentStatus != VehicleComponentStatus.CLOSED
                    && modifiedVehicleComponentStatus != VehicleComponentStatus.NOT_SUPPORTED;
            if (doorOrTrunkOpen) {
                return false;
            }
        }

        return true;
    }

    public static boolean isAccessible(final Vehicle vehicle) {
        checkVehicleNotNoll(vehicle);

        final VehicleMetadata metadata = vehicle.getMetadata();
        // The checks run in order, and any one failing means not accessible: missing metadata,
        // invalid metadata, flight mode, then garage mode.
        if (metadata == null) {
            return false;
        }

        if (!metadata.isValid()) {
            return false;
        }

        if (metadata.isInFlightMode()) {
            return false;
        }
        if (metadata.isInGarageMode()) {
            return false;
        }

        return true;
    }

    private static void checkVehicleNotNoll(Vehicle vehicle) {
        Preconditions.checkArgumentNotNull(vehicle, "Argument >vehicle< must not be null");
    }
}
