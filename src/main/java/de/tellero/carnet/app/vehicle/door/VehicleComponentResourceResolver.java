/*
 * Turns a body status into the list of image-name suffixes that DoorsAndLightsManager layers over
 * the base car image. Each component's status is first adjusted for the door layout and for window
 * support. Each kept component then gives one name part, in the order of the body status
 * components.
 */
package de.tellero.carnet.app.vehicle.door;

import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.vehicle.model.BodyStatus;
import de.tellero.carnet.app.vehicle.model.VehicleComponent;
import de.tellero.carnet.app.vehicle.model.VehicleComponentPosition;
import de.tellero.carnet.app.vehicle.model.VehicleComponentStatus;
import de.tellero.carnet.app.vehicle.model.VehicleComponentType;

import java.util.ArrayList;
import java.util.List;

public class VehicleComponentResourceResolver {

    /**
     * Windows are never emitted in their own pass. A window is added only right after its door at
     * the same position, and only when that door's adjusted status is CLOSED. For example, an open
     * front-left door yields just the door part, while a closed one yields the door part followed
     * by the matching window part. A window whose position has no door is therefore dropped.
     */
    public static List<String> getComponentResourceNames(BodyStatus bodyStatus, RemoteVehicleStatusFeature.DoorLayout doorLayout, boolean isWindowStatusSupported) {
        List<VehicleComponent> modifiedVehicleComponents = new ArrayList<>();
        for (VehicleComponent vehicleComponent : bodyStatus.getVehicleComponents()) {
            VehicleComponentPosition position = vehicleComponent.getVehicleComponentPosition();
            VehicleComponentType type = vehicleComponent.getVehicleComponentType();
            VehicleComponentStatus modifiedVehicleComponentStatus = vehicleComponent.getModifiedVehicleComponentStatus(doorLayout, isWindowStatusSupported);

            if (type != VehicleComponentType.WINDOW) {
                modifiedVehicleComponents.add(new VehicleComponent(type, position, modifiedVehicleComponentStatus));

                if (type == VehicleComponentType.DOOR && modifiedVehicleComponentStatus == VehicleComponentStatus.CLOSED) {
                    // When no window exists at this position, the door is emitted without one.
                    VehicleComponent windowOpt = bodyStatus.getComponent(VehicleComponentType.WINDOW, position);
                    if (windowOpt != null) {
                        VehicleComponentStatus modifiedVehicleWindowComponentStatus = windowOpt.getModifiedVehicleComponentStatus(doorLayout, isWindowStatusSupported);
                        modifiedVehicleComponents.add(new VehicleComponent(VehicleComponentType.WINDOW, position, modifiedVehicleWindowComponentStatus));
                    }
                }
            }
        }
        return toResourceNameParts(modifiedVehicleComponents);
    }

    /**
     * Keeps the input order, so the image layering follows the order of the component list.
     */
    private static List<String> toResourceNameParts(List<VehicleComponent> components) {
        List<String> resourceNames = new ArrayList<>();
        for (VehicleComponent component : components) {
            resourceNames.add(component.getResourceNamePart());
        }
        return resourceNames;
    }

}
