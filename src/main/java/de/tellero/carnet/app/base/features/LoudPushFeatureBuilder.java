/*
 * Builds a LoudPushFeature whose flag comes from the service entry's PARAM_LOUD_PUSH parameter.
 * The battery charging and climater builders extend this class and repeat the same parameter step
 * in their own build.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.Parameter;

public class LoudPushFeatureBuilder extends FeatureBuilder {

  public static LoudPushFeatureBuilder forService(Service service) {
    return new LoudPushFeatureBuilder(service);
  }

  LoudPushFeatureBuilder(Service service) {
    super(service);
  }

  @Override
  public LoudPushFeature build(OperationList operationList) {
    LoudPushFeature feature = new LoudPushFeature( computeAvailability( operationList ), getDisabledReason(operationList));
    // The flag is false when the operation list or the service entry is missing, so an unknown
    // service never reports loud push.
    feature.setLoudPushEnabled(isParameterTrue(operationList, Parameter.ParameterType.PARAM_LOUD_PUSH));
    return feature;
  }

}
