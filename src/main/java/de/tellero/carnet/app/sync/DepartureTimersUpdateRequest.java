/*
 * Binds a DepartureTimers payload to the vehicle store: the override writes it into the
 * ModifiableVehicle, and the event names the remote departure timer service as changed.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.state.vehicle.Service;

public class DepartureTimersUpdateRequest extends DataUpdateRequest<DepartureTimers> {

    public DepartureTimersUpdateRequest(DepartureTimers data) {
        super(data);
    }

    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, DepartureTimers data) {
        // Replaces any earlier timers and profiles with this exact object, and later reads get
        // clones of it.
        vehicle.setDepartureTimerAndProfiles(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_DEPARTURE_TIMER);
    }
}
