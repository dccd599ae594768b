/*
 * Wraps a DepartureTimers value in a DataUpdateRequest. updateDataOnVehicle stores it on the
 * ModifiableVehicle through setDepartureTimerAndProfiles, and both event builders name the remote
 * departure timer service.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.state.vehicle.Service;

public class DepartureTimersUpdateRequest extends DataUpdateRequest<DepartureTimers> {

    public DepartureTimersUpdateRequest(DepartureTimers data) {
        super(data);
    }

    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, DepartureTimers data) {
        vehicle.setDepartureTimerAndProfiles(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_DEPARTURE_TIMER);
    }

    /**
     * Builds a TimeDataChangedEvent that lists the departure timer service as successfully
     * updated, with no failures and no tags.
     */
    TimeDataChangedEvent getTimeDataChangedEvent() {
        return TimeDataChangedEvent.forService(Service.REMOTE_DEPARTURE_TIMER);
    }
}
