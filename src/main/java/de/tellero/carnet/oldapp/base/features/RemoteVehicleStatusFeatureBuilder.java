/*
 * Builds a RemoteVehicleStatusFeature for one service from an operation list. Availability and
 * disabled reason come from the FeatureBuilder base, and each capability is read from its own
 * parameter string and turned into an enum or a boolean. Callers get a builder through forService
 * and call build for each operation list. The builder holds nothing of its own beyond the service
 * passed to the base constructor.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.Parameter;

public class RemoteVehicleStatusFeatureBuilder extends FeatureBuilder {
    public static RemoteVehicleStatusFeatureBuilder forService(Service service) {
        return new RemoteVehicleStatusFeatureBuilder(service);
    }

    RemoteVehicleStatusFeatureBuilder(Service service) {
        super(service);
    }

    @Override
    public RemoteVehicleStatusFeature build(OperationList operationList) {
        // The feature is created with availability and disabled reason as constructor arguments.
        // Each of the five setters below derives its value independently, so their order does not
        // matter.
        RemoteVehicleStatusFeature feature = new RemoteVehicleStatusFeature(computeAvailability(operationList), getDisabledReason(operationList));

        feature.setEngineType(getEngineType(operationList));
        feature.setOilServiceIntervalSupported(isOilServiceInterval(operationList));
        feature.setNextServiceIntervalSupported(isNextServiceInterval(operationList));
        feature.setDoorLayout(getDoorLayout(operationList));
        feature.setWindowStateSupported(getWindowState(operationList));

        return feature;
    }

    private RemoteVehicleStatusFeature.EngineType getEngineType(OperationList operationList) {
        String paramValue = getParameter(operationList, Parameter.ParameterType.PARAM_VEHICLE_TYPE);
        return RemoteVehicleStatusFeature.EngineType.forString(paramValue);
    }

    private boolean isOilServiceInterval(OperationList operationList) {
        // Boolean.parseBoolean yields true only for "true" in any letter case. A missing parameter
        // (null) or any other text gives false.
        String paramValue = getParameter(operationList, Parameter.ParameterType.PARAM_NEXT_OIL_SERVICE_INTERVAL);
        return Boolean.parseBoolean(paramValue);
    }

    private boolean isNextServiceInterval(OperationList operationList) {
        String paramValue = getParameter(operationList, Parameter.ParameterType.PARAM_NEXT_SERVICE_INTERVAL);
        return Boolean.parseBoolean(paramValue);
    }

    private RemoteVehicleStatusFeature.DoorLayout getDoorLayout(OperationList operationList) {
        String paramValue = getParameter(operationList, Parameter.ParameterType.PARAM_DOORS);
        // This check must come before the switch because switching on a null String throws
        // NullPointerException. An absent parameter therefore gives MISSING, while present but
        // unknown text gives INVALID.
        if (paramValue == null) return RemoteVehicleStatusFeature.DoorLayout.MISSING;

        // Matching is exact and case-sensitive. For example, "3R" maps to the right slide-door
        // layout, but "3r" or "5" fall through to INVALID.
        switch (paramValue) {
            case "2":
                return RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS;
            case "3L":
                return RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS_ONE_SLIDE_DOOR_LEFT;
            case "3R":
                return RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS_ONE_SLIDE_DOOR_RIGHT;
            case "4":
                return RemoteVehicleStatusFeature.DoorLayout.FOUR_DOORS;
            case "4S":
                return RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS_TWO_SLIDE_DOORS;
            default:
                return RemoteVehicleStatusFeature.DoorLayout.INVALID;
        }
    }

    private boolean getWindowState(OperationList operationList) {
        String supported = getParameter(operationList, Parameter.ParameterType.PARAM_WINDOW_STATE);
        // Calling equals on the constant keeps a null parameter from throwing and yields false.
        // Only the exact text "supported" enables window state.
        return ("supported".equals(supported));
    }
}
