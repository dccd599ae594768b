/*
 * Builds a RemoteAuxHeatingFeature for one service from an operation list. Availability and
 * disabled reason come from FeatureBuilder's helpers. Two security-level checks, one per heating
 * operation, follow. The timer-count parameter then decides the MQB flag.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.Parameter;

public class RemoteAuxHeatingFeatureBuilder extends FeatureBuilder {

    public static RemoteAuxHeatingFeatureBuilder forService(final Service service) {
        return new RemoteAuxHeatingFeatureBuilder(service);
    }

    RemoteAuxHeatingFeatureBuilder(final Service service) {
        super(service);
    }

    @Override
    public RemoteAuxHeatingFeature build(final OperationList operationList) {
        final RemoteAuxHeatingFeature remoteAuxHeatingFeature = new RemoteAuxHeatingFeature(computeAvailability(operationList), getDisabledReason(operationList));
        // Security levels are checked per operation, so start-heating and timer activation can
        // differ for the same service.
        remoteAuxHeatingFeature.setStartHeatingSecurityLevelReached(isSecurityLevelReachedForOperation(operationList, ServiceOperation.RAH_START_HEATING));
        remoteAuxHeatingFeature.setActivateTimerSecurityLevelReached(isSecurityLevelReachedForOperation(operationList, ServiceOperation.RAH_ACTIVATE_TIMER));

        final String timerCount = getParameter(operationList, Parameter.ParameterType.PARAM_RAH_TIMER_COUNT);
        // Only a timer count of exactly "2" gives false. Any other string gives true, for example
        // "1", "3" or "02". Calling equals on the literal means a null timerCount does not throw
        // and also gives true.
        remoteAuxHeatingFeature.setMQBVehicle(!"2".equals(timerCount));
        return remoteAuxHeatingFeature;
    }
}
