/*
 * Carries one AuxHeatingStatus value; updateData writes it to the vehicle with
 * setAuxHeatingStatus, and the paired event marks the remote auxiliary heating service as
 * successfully changed.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.state.vehicle.Service;

public class AuxHeatingStatusUpdateRequest extends DataUpdateRequest<AuxHeatingStatus> {
    public AuxHeatingStatusUpdateRequest(AuxHeatingStatus data) {
        super(data);
    }

    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, AuxHeatingStatus data) {
        vehicle.setAuxHeatingStatus(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_AUX_HEATING);
    }
}
