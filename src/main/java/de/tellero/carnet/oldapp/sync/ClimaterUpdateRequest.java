/*
 * Carries one Climater value; updateData stores it on the vehicle with setClimater, and the paired
 * event marks the remote pre-trip climatisation service as successfully changed.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.state.vehicle.Service;

public class ClimaterUpdateRequest extends DataUpdateRequest<Climater> {
    public ClimaterUpdateRequest(Climater climater) {
        super(climater);
    }

    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, Climater data) {
        vehicle.setClimater(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_PRETRIP_CLIMATISATION);
    }
}
