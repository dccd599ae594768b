/*
 * Binds a HonkAndFlashConfiguration payload to the vehicle store: the override replaces the stored
 * configuration, and the change event reports the remote honk-and-flash service as changed.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.vehicle.honk.model.HonkAndFlashConfiguration;

public class HonkAndFlashConfigurationUpdateRequest extends DataUpdateRequest<HonkAndFlashConfiguration> {

    public HonkAndFlashConfigurationUpdateRequest(HonkAndFlashConfiguration honkAndFlashConfiguration) {
        super(honkAndFlashConfiguration);
    }

    @Override
    void updateDataOnVehicle(ModifiableVehicle vehicle, HonkAndFlashConfiguration data) {
        // The previous configuration is dropped entirely; readers then receive clones of this one
        // instead of an empty default.
        vehicle.setHonkAndFlashConfiguration(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.REMOTE_HONK_FLASH);
    }
}
