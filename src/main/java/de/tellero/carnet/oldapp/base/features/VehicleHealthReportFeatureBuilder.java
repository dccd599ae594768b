/*
 * Builds a VehicleHealthReportFeature for one service. The base class supplies availability and
 * disabled reason. The single support flag is the result of isOperationSupported for
 * P_IVHR_Operation, so it comes from an operation check rather than from reading a parameter
 * value.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;

public class VehicleHealthReportFeatureBuilder extends FeatureBuilder {
    public static VehicleHealthReportFeatureBuilder forService(Service service) {
        return new VehicleHealthReportFeatureBuilder(service);
    }

    VehicleHealthReportFeatureBuilder(Service service) {
        super(service);
    }

    @Override
    public VehicleHealthReportFeature build(OperationList operationList) {
        VehicleHealthReportFeature feature = new VehicleHealthReportFeature(computeAvailability(operationList), getDisabledReason(operationList));

        feature.setVHROperationSupported(isOperationSupported(operationList, ServiceOperation.P_IVHR_Operation));

        return feature;
    }
}
