/*
 * Builds a BatteryChargingFeature from an operation list. Availability and disabled reason come
 * from the shared FeatureBuilder lookups, the loud push flag from the service's loud-push
 * parameter, and the current limit from its max-charging parameter.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.Parameter;

public class BatteryChargingFeatureBuilder extends LoudPushFeatureBuilder {

    public static BatteryChargingFeatureBuilder forService(Service service) {
        return new BatteryChargingFeatureBuilder(service);
    }

    BatteryChargingFeatureBuilder(Service service) {
        super(service);
    }

    @Override
    public BatteryChargingFeature build(OperationList operationList) {
        BatteryChargingFeature feature = new BatteryChargingFeature(computeAvailability(operationList), getDisabledReason(operationList));
        feature.setLoudPushEnabled(isParameterTrue(operationList, Parameter.ParameterType.PARAM_LOUD_PUSH));
        feature.setMaxChargingAmpere(getMaxChargingAmpere(operationList));
        return feature;
    }

    /**
     * Returns 16 when the value is null, which includes a null list or an unlisted service.
     * Otherwise the text is parsed as a decimal int, so a non-numeric value throws
     * NumberFormatException out of build.
     */
    private int getMaxChargingAmpere(OperationList operationList) {
        String value = getParameter(operationList, Parameter.ParameterType.PARAM_MAX_CHARGING);
        return value == null ? 16 : Integer.parseInt(value);
    }
}
