/*
 * Wraps VehicleHealthReportLimits in a DataUpdateRequest. updateDataOnVehicle stores the limits on
 * the ModifiableVehicle, replacing earlier ones, and getDataChangedEvent returns an event for the
 * vehicle health report service.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.vehicle.healthReport.model.VehicleHealthReportLimits;

public class VehicleHealthReportUpdateRequest extends DataUpdateRequest<VehicleHealthReportLimits> {
	public VehicleHealthReportUpdateRequest(VehicleHealthReportLimits data) {
		super(data);
	}

	@Override
	void updateDataOnVehicle(ModifiableVehicle vehicle, VehicleHealthReportLimits data) {
		vehicle.setVehicleHealthReportLimits(data);
	}

	@Override
	DataChangedEvent getDataChangedEvent() {
		return DataChangedEvent.forService(Service.VEHICLE_HEALTH_REPORT);
	}
}
