/*
 * Builds a BatteryChargingFeature from an operation list. The base builder supplies availability
 * and disabled reason, the loud push flag comes from PARAM_LOUD_PUSH, and the charging limit comes
 * from PARAM_MAX_CHARGING.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.Parameter;

public class BatteryChargingFeatureBuilder extends LoudPushFeatureBuilder {

    public static BatteryChargingFeatureBuilder forService(Service service) {
        return new BatteryChargingFeatureBuilder(service);
    }

    BatteryChargingFeatureBuilder(Service service) {
        super(service);
    }

    @Override
    public BatteryChargingFeature build(OperationList operationList) {
        BatteryChargingFeature feature = new BatteryChargingFeature(
                computeAvailability(operationList),
                getDisabledReason(operationList));
        feature.setLoudPushEnabled(isParameterTrue(operationList,
                Parameter.ParameterType.PARAM_LOUD_PUSH));
        feature.setMaxChargingAmpere(getMaxChargingAmpere(operationList));
        return feature;
    }

    private int getMaxChargingAmpere(OperationList operationList) {
        String maxCharging = getParameter(operationList, Parameter.ParameterType.PARAM_MAX_CHARGING);
        // getParameter returns null when the operation list or this service's entry is missing,
        // and 16 is then used as the limit.
        if (maxCharging == null) {
            // Default when the parameter is missing
            return 16;
        }
        // The value is parsed as a decimal integer, so "32" gives 32; a non-numeric value makes
        // parseInt throw NumberFormatException, which is not caught here.
        return Integer.parseInt(maxCharging);
    }

}
