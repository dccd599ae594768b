/*
 * Builds a RemoteParkingAssistFeature for one service from an operation list. FeatureBuilder's
 * helpers supply availability and disabled reason, and a single parameter supplies the enabled
 * flag.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.Parameter;

public class RemoteParkingAssistFeatureBuilder extends FeatureBuilder {

    public static RemoteParkingAssistFeatureBuilder forService(final Service service) {
        return new RemoteParkingAssistFeatureBuilder(service);
    }

    RemoteParkingAssistFeatureBuilder(final Service service) {
        super(service);
    }

    @Override
    public RemoteParkingAssistFeature build(final OperationList operationList) {
        final RemoteParkingAssistFeature remoteParkingAssistFeature = new RemoteParkingAssistFeature(computeAvailability(operationList), getDisabledReason(operationList));

        // Reads the parameter through isParameterTrueFromList rather than isParameterTrue, so the
        // matching rule for its value is the one in that helper.
        remoteParkingAssistFeature.setParkingAssistEnabled(isParameterTrueFromList(operationList, Parameter.ParameterType.PARAM_REMOTE_PARKING_ASSIST));

        return remoteParkingAssistFeature;
    }
}
