/*
 * Wraps a new auxiliary heating status so a sync step can store it on a vehicle through
 * setAuxHeatingStatus and report the change as a successful remote aux heating update.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.state.vehicle.Service;

public class AuxHeatingStatusUpdateRequest extends DataUpdateRequest<AuxHeatingStatus> {

    public AuxHeatingStatusUpdateRequest(AuxHeatingStatus data) {
        super(data);
    }

    @Override
    void updateDataOnVehicle(final ModifiableVehicle vehicle, AuxHeatingStatus data) {
        vehicle.setAuxHeatingStatus(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_AUX_HEATING);
    }

}
