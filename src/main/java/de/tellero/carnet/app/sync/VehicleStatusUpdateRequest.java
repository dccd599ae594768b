/*
 * Binds a VehicleStatus payload to the vehicle store and reports the remote vehicle status service
 * as changed.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.vehicle.model.VehicleStatus;

public class VehicleStatusUpdateRequest extends DataUpdateRequest<VehicleStatus> {

    public VehicleStatusUpdateRequest(VehicleStatus data) {
        super(data);
    }

    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, VehicleStatus data) {
        // Unlike a plain setter, this also rebuilds the vehicle's range info from the new status.
        vehicle.changeVehicleStatus(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_VEHICLE_STATUS);
    }
}
