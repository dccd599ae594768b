/*
 * Builds a ClimaterFeature by running the inherited availability, disabled-reason and loud-push
 * lookups, then asking the service entry whether the start and stop window heating operations are
 * enabled.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.Parameter;

public class ClimaterFeatureBuilder extends LoudPushFeatureBuilder {

    public static ClimaterFeatureBuilder forService(Service service) {
        return new ClimaterFeatureBuilder(service);
    }

    ClimaterFeatureBuilder(Service service) {
        super(service);
    }

    @Override
    public ClimaterFeature build(OperationList operationList) {
        ClimaterFeature feature = new ClimaterFeature(computeAvailability(operationList), getDisabledReason(operationList));
        feature.setLoudPushEnabled(isParameterTrue(operationList, Parameter.ParameterType.PARAM_LOUD_PUSH));
        // Each check returns false when the list is null or the service is not listed, so such a
        // vehicle reports neither operation as supported.
        feature.setSupportedOperations(isOperationSupported(operationList, ServiceOperation.RPC_START_WINDOW_HEATING), isOperationSupported(operationList, ServiceOperation.RPC_STOP_WINDOW_HEATING));
        return feature;
    }
}
