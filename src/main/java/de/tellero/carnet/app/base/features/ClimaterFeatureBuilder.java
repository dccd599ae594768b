/*
 * Builds a ClimaterFeature from an operation list. Availability and reason come from the base
 * builder and loud push from PARAM_LOUD_PUSH; each window heating flag is set when the service
 * entry enables RPC_START_WINDOW_HEATING or RPC_STOP_WINDOW_HEATING.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.Parameter;

public class ClimaterFeatureBuilder extends LoudPushFeatureBuilder {

    public static ClimaterFeatureBuilder forService(Service service) {
        return new ClimaterFeatureBuilder(service);
    }

    ClimaterFeatureBuilder(Service service) {
        super(service);
    }

    @Override
    public ClimaterFeature build(OperationList operationList) {
        ClimaterFeature feature = new ClimaterFeature(
                computeAvailability(operationList),
                getDisabledReason(operationList));
        feature.setLoudPushEnabled(isParameterTrue(operationList,
                Parameter.ParameterType.PARAM_LOUD_PUSH));
        // Each flag is false when the operation list or the service entry is missing, so such a
        // vehicle shows neither window heating operation as supported.
        feature.setSupportedOperations(
                isOperationSupported(operationList,
                        ServiceOperation.RPC_START_WINDOW_HEATING),
                isOperationSupported(operationList,
                        ServiceOperation.RPC_STOP_WINDOW_HEATING));
        return feature;
    }

}
