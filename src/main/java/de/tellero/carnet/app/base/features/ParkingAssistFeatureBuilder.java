/*
 * Builds a ParkingAssistFeature from an operation list. The base builder supplies availability and
 * disabled reason, and the flag is taken from PARAM_PARKING_ASSIST on this service's entry.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.Parameter;

public class ParkingAssistFeatureBuilder extends FeatureBuilder {

  public static ParkingAssistFeatureBuilder forService(Service service) {
    return new ParkingAssistFeatureBuilder(service);
  }

  ParkingAssistFeatureBuilder(Service service) {
    super(service);
  }

  @Override
  public ParkingAssistFeature build(OperationList operationList) {
    ParkingAssistFeature feature = new ParkingAssistFeature(computeAvailability( operationList ),getDisabledReason(operationList));

    // Uses the single entry from findService rather than scanning a list, and the flag is false
    // when the list or the entry is missing.
    feature.setParkingAssistEnabled(isParameterTrue(operationList,
      Parameter.ParameterType.PARAM_PARKING_ASSIST));

    return feature;
  }

}
