/*
 * Builds a LockUnlockFeature from the base availability and reason. For both VEHICLE_LOCK and
 * VEHICLE_UNLOCK it also records whether the service entry enables the operation and whether the
 * current security level meets that operation's requirement.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;

public class LockUnlockFeatureBuilder extends FeatureBuilder {

  public static LockUnlockFeatureBuilder forService(Service service) {
    return new LockUnlockFeatureBuilder(service);
  }

  LockUnlockFeatureBuilder(Service service) {
    super(service);
  }

  @Override
  public LockUnlockFeature build(OperationList operationList) {
    LockUnlockFeature feature = new LockUnlockFeature( computeAvailability( operationList ), getDisabledReason(operationList));
    feature.setSupportedOperations(isOperationSupported(operationList, ServiceOperation.VEHICLE_LOCK),
      isOperationSupported(operationList, ServiceOperation.VEHICLE_UNLOCK));
    // Both checks give false when the operation list or the service entry is missing, and also
    // when the vehicle's security level is UNKNOWN.
    feature.setLockSecurityLevelReached( isSecurityLevelReachedForOperation( operationList, ServiceOperation.VEHICLE_LOCK ) );
    feature.setUnlockSecurityLevelReached( isSecurityLevelReachedForOperation( operationList, ServiceOperation.VEHICLE_UNLOCK ) );
    return feature;
  }

}
