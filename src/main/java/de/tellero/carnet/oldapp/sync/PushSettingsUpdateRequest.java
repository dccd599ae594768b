/*
 * Wraps PushSettings in a DataUpdateRequest. updateDataOnVehicle stores them on the
 * ModifiableVehicle, replacing earlier settings, and getDataChangedEvent returns an event for the
 * push settings service.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.push.model.PushSettings;
import de.tellero.carnet.oldapp.state.vehicle.Service;

public class PushSettingsUpdateRequest extends DataUpdateRequest<PushSettings> {
    public PushSettingsUpdateRequest(PushSettings subscriptions) {
        super(subscriptions);
    }

    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, PushSettings departureTimerPushSettings) {
        vehicle.setPushSettings(departureTimerPushSettings);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.PUSH_SETTINGS);
    }
}
