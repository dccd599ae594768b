/*
 * Binds a PushSettings payload to the vehicle store: the override replaces the stored push
 * settings, and the change event names the push settings service.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.push.model.PushSettings;
import de.tellero.carnet.app.state.vehicle.Service;

public class PushSettingsUpdateRequest extends DataUpdateRequest<PushSettings> {

    public PushSettingsUpdateRequest(PushSettings subscriptions) {
        super(subscriptions);
    }

    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, PushSettings departureTimerPushSettings) {
        // The whole settings object is swapped; getPushSettings then hands out clones of it.
        vehicle.setPushSettings(departureTimerPushSettings);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.PUSH_SETTINGS);
    }
}
