/*
 * Builds a RemoteVehicleStatusFeature for one service from an operation list. Availability and
 * disabled reason come from FeatureBuilder. Five private helpers each fetch one parameter with
 * getParameter and turn its string into a typed value. The helpers are independent of each other,
 * so an absent parameter only affects its own field.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.Parameter;

public class RemoteVehicleStatusFeatureBuilder extends FeatureBuilder {

    public static RemoteVehicleStatusFeatureBuilder forService(final Service service) {
        return new RemoteVehicleStatusFeatureBuilder(service);
    }

    RemoteVehicleStatusFeatureBuilder(final Service service) {
        super(service);
    }


    @Override
    public RemoteVehicleStatusFeature build(final OperationList operationList) {
        final RemoteVehicleStatusFeature rvs = new RemoteVehicleStatusFeature(computeAvailability(operationList), getDisabledReason(operationList));

        rvs.setEngineType(getEngineType(operationList));

        rvs.setOilServiceIntervalSupported(isOilServiceInterval(operationList));
        rvs.setNextServiceIntervalSupported(isNextServiceInterval(operationList));
        rvs.setDoorLayout(getDoorLayout(operationList));
        rvs.setWindowStateSupported(getWindowState(operationList));

        return rvs;
    }

    private RemoteVehicleStatusFeature.EngineType getEngineType(final OperationList operationList) {
        // An absent or unrecognised vehicle type becomes UNKNOWN inside forString.
        final String engineType = getParameter(operationList, Parameter.ParameterType.PARAM_VEHICLE_TYPE);
        return RemoteVehicleStatusFeature.EngineType.forString(engineType);
    }

    private boolean isOilServiceInterval(final OperationList operationList) {
        final String isSupported = getParameter(operationList, Parameter.ParameterType.PARAM_NEXT_OIL_SERVICE_INTERVAL);
        // Boolean.parseBoolean gives true only for "true" in any letter case; null, empty, "1" or
        // "yes" all give false.
        return Boolean.parseBoolean(isSupported);
    }

    private boolean isNextServiceInterval(final OperationList operationList) {
        final String isSupported = getParameter(operationList, Parameter.ParameterType.PARAM_NEXT_SERVICE_INTERVAL);
        return Boolean.parseBoolean(isSupported);
    }

    private RemoteVehicleStatusFeature.DoorLayout getDoorLayout(final OperationList operationList) {

        final String numberOfDoors = getParameter(operationList, Parameter.ParameterType.PARAM_DOORS);

        // Keeps an absent parameter (MISSING) apart from a present but unknown one (INVALID). This
        // check must come first, because a switch on a null String throws NullPointerException.
        if(numberOfDoors == null) {
            return RemoteVehicleStatusFeature.DoorLayout.MISSING;
        }

        // Codes are matched exactly and case-sensitively, so "3R" gives
        // TWO_DOORS_ONE_SLIDE_DOOR_RIGHT, while "3r" or "04" fall to INVALID.
        switch (numberOfDoors) {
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

    private boolean getWindowState(final OperationList operationList) {
        final String windowState = getParameter(operationList, Parameter.ParameterType.PARAM_WINDOW_STATE);
        // Supported only for the exact string "supported". Null, "Supported" or any other value
        // gives false, and the literal-first equals cannot throw on null.
        return "supported".equals(windowState);
    }

}
