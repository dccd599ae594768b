/*
 * Binds a VehicleHealthReportLimits payload to the vehicle store: the override replaces the stored
 * limits, and the change event names the vehicle health report service.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.vehicle.healthReport.model.VehicleHealthReportLimits;

public class VehicleHealthReportUpdateRequest extends DataUpdateRequest<VehicleHealthReportLimits> {

    public VehicleHealthReportUpdateRequest(VehicleHealthReportLimits data) {
        super(data);
    }

    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, VehicleHealthReportLimits data) {
        // The previous limits are discarded; readers get clones of these, or empty limits if null
        // is passed.
        vehicle.setVehicleHealthReportLimits(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.VEHICLE_HEALTH_REPORT);
    }
}
