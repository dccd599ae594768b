/*
 * Builds a LockUnlockFeature and checks VEHICLE_LOCK and VEHICLE_UNLOCK twice each: once for
 * whether the service enables them, and once for whether the current security level meets their
 * requirement.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;

public class LockUnlockFeatureBuilder extends FeatureBuilder {

    public static LockUnlockFeatureBuilder forService(Service service) {
        return new LockUnlockFeatureBuilder(service);
    }

    LockUnlockFeatureBuilder(Service service) {
        super(service);
    }

    @Override
    public LockUnlockFeature build(OperationList operationList) {
        LockUnlockFeature feature = new LockUnlockFeature(
                computeAvailability(operationList), getDisabledReason(operationList));
        feature.setSupportedOperations(isOperationSupported(operationList, ServiceOperation.VEHICLE_LOCK),
                isOperationSupported(operationList, ServiceOperation.VEHICLE_UNLOCK));
        // The security checks compare against the list-wide current level. A null list or an
        // unlisted service leaves both flags false.
        feature.setLockSecurityLevelReached(isSecurityLevelReachedForOperation(operationList,
                ServiceOperation.VEHICLE_LOCK));
        feature.setUnlockSecurityLevelReached(isSecurityLevelReachedForOperation(operationList,
                ServiceOperation.VEHICLE_UNLOCK));
        return feature;
    }
}
