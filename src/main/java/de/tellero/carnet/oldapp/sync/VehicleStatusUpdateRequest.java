/*
 * Wraps a VehicleStatus in a DataUpdateRequest and reports it under the remote vehicle status
 * service.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;

public class VehicleStatusUpdateRequest extends DataUpdateRequest<VehicleStatus> {

    public VehicleStatusUpdateRequest(VehicleStatus data) {
        super(data);
    }

    /**
     * changeVehicleStatus also rebuilds the vehicle's range info from this status, overwriting
     * range info derived from an earlier charger update.
     */
    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, VehicleStatus data) {
        vehicle.changeVehicleStatus(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_VEHICLE_STATUS);
    }
}
