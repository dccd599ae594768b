/*
 * Builds a VehicleHealthReportFeature for one service from an operation list. Availability and
 * disabled reason come from FeatureBuilder's helpers. The single flag comes from whether one
 * operation is supported.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;

public class VehicleHealthReportFeatureBuilder extends FeatureBuilder {

    public static VehicleHealthReportFeatureBuilder forService(final Service service) {
        return new VehicleHealthReportFeatureBuilder(service);
    }

    VehicleHealthReportFeatureBuilder(final Service service) {
        super(service);
    }

    @Override
    public VehicleHealthReportFeature build(OperationList operationList) {
        final VehicleHealthReportFeature vehicleHealthReportFeature = new VehicleHealthReportFeature(computeAvailability(operationList), getDisabledReason(operationList));

        // Support is decided by isOperationSupported for operation P_IVHR_Operation, not by
        // reading a parameter value.
        vehicleHealthReportFeature.setVHROperationSupported(isOperationSupported(operationList, ServiceOperation.P_IVHR_Operation));
        return vehicleHealthReportFeature;
    }
}
