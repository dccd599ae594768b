/*
 * Builds a ParkingAssistFeature from the inherited availability and disabled-reason lookups,
 * taking the enabled flag from the service's parking-assist parameter.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.Parameter;

public class ParkingAssistFeatureBuilder extends FeatureBuilder {

    public static ParkingAssistFeatureBuilder forService(Service service) {
        return new ParkingAssistFeatureBuilder(service);
    }

    ParkingAssistFeatureBuilder(Service service) {
        super(service);
    }

    @Override
    public ParkingAssistFeature build(OperationList operationList) {
        ParkingAssistFeature feature = new ParkingAssistFeature(computeAvailability(operationList), getDisabledReason(operationList));
        // Reads through isParameterTrue, so a null list or an unlisted service gives false.
        feature.setParkingAssistEnabled(isParameterTrue(operationList, Parameter.ParameterType.PARAM_PARKING_ASSIST));
        return feature;
    }
}
