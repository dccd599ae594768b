/*
 * Turns a vehicle's body status into the ordered list of resource-name suffixes that the
 * doors-and-lights screen layers over the car body. Each component's status is first adjusted for
 * the door layout and for window support. Windows are skipped in the main pass and added only
 * right after their door when that door is closed, so an open door hides its window state. The
 * collected components are then mapped to their name parts in the same order.
 */
package de.tellero.carnet.oldapp.vehicle.door;

import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.vehicle.model.VehicleBodyStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponent;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentPosition;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentStatus;
import de.tellero.carnet.oldapp.vehicle.model.VehicleComponentType;

import java.util.ArrayList;
import java.util.List;

public class VehicleComponentResourceResolver {

    public static List<String> getComponentResourceNames(
            VehicleBodyStatus vehicleBodyStatus,
            RemoteVehicleStatusFeature.DoorLayout doorLayout,
            boolean isWindowStatusSupported) {

        List<VehicleComponent> vehicleComponents = new ArrayList<VehicleComponent>();
        for (VehicleComponent component : vehicleBodyStatus.getVehicleComponents()) {

            VehicleComponentPosition componentPosition = component.getVehicleComponentPosition();
            VehicleComponentType componentType = component.getVehicleComponentType();
            // The adjusted status, not the raw one, decides both the drawn image and whether the
            // door counts as closed below.
            VehicleComponentStatus componentStatus = component.getModifiedVehicleComponentStatus(doorLayout, isWindowStatusSupported);

            // windows are only added through their related closed door
            if (componentType == VehicleComponentType.WINDOW) {
                continue;
            }

            // Rebuilt with the adjusted status so that getResourceNamePart reflects the door
            // layout and window support.
            vehicleComponents.add(new VehicleComponent(componentType, componentPosition, componentStatus));

            // add related window status if this door is closed
            if (componentType == VehicleComponentType.DOOR && componentStatus == VehicleComponentStatus.CLOSED) {
                VehicleComponent relatedWindow = vehicleBodyStatus.getComponent(VehicleComponentType.WINDOW, componentPosition);
                // A closed door with no window at its position adds only the door part.
                if (relatedWindow != null) {
                	VehicleComponentStatus relatedWindowStatus = relatedWindow.getModifiedVehicleComponentStatus(doorLayout, isWindowStatusSupported);
                    vehicleComponents.add(new VehicleComponent(VehicleComponentType.WINDOW, componentPosition, relatedWindowStatus));
                }
            }
        }

        // Keeps the input order, which the caller uses as the drawing order.
        return toResourceNameParts(vehicleComponents);
    }

    private static List<String> toResourceNameParts(List<VehicleComponent> vehicleComponents) {
        List<String> resourceNameParts = new ArrayList<String>();
        for (VehicleComponent vehicleComponent : vehicleComponents) {
            resourceNameParts.add(vehicleComponent.getResourceNamePart());
        }
        return resourceNameParts;
    }
}
