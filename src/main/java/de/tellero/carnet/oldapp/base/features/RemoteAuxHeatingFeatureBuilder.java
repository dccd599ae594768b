/*
 * Builds a RemoteAuxHeatingFeature from the inherited availability and disabled reason, two
 * security-level checks (starting heating and activating the timer), and an MQB flag derived from
 * the timer-count parameter.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.Parameter;

public class RemoteAuxHeatingFeatureBuilder extends FeatureBuilder {

    RemoteAuxHeatingFeatureBuilder(Service service) {
        super(service);
    }

    public static RemoteAuxHeatingFeatureBuilder forService(Service service) {
        return new RemoteAuxHeatingFeatureBuilder(service);
    }

    @Override
    public RemoteAuxHeatingFeature build(OperationList operationList) {
        RemoteAuxHeatingFeature feature = new RemoteAuxHeatingFeature(computeAvailability(operationList), getDisabledReason(operationList));
        feature.setStartHeatingSecurityLevelReached(isSecurityLevelReachedForOperation(operationList, ServiceOperation.RAH_START_HEATING));
        feature.setActivateTimerSecurityLevelReached(isSecurityLevelReachedForOperation(operationList, ServiceOperation.RAH_ACTIVATE_TIMER));

        // Any timer count other than 2 marks an MQB vehicle
        String nbrOfTimers = getParameter(operationList, Parameter.ParameterType.PARAM_RAH_TIMER_COUNT);
        // The comparison is on exact text. A null value, for example from a null list or an
        // unlisted service, sets the MQB flag to true, and so does text such as "02" or " 2".
        boolean isGolf = "2".equals(nbrOfTimers);
        feature.setMQBVehicle(!isGolf);
        return feature;
    }
}
