/*
 * Wraps a HonkAndFlashConfiguration in a DataUpdateRequest. updateDataOnVehicle stores the given
 * configuration on the ModifiableVehicle, replacing any earlier one, and getDataChangedEvent
 * returns an event for the remote honk and flash service.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.vehicle.honk.model.HonkAndFlashConfiguration;

public class HonkAndFlashConfigurationUpdateRequest extends DataUpdateRequest<HonkAndFlashConfiguration> {
	public HonkAndFlashConfigurationUpdateRequest(HonkAndFlashConfiguration honkAndFlashConfiguration) {
		super(honkAndFlashConfiguration);
	}

	@Override
	void updateDataOnVehicle(ModifiableVehicle vehicle, HonkAndFlashConfiguration honkAndFlashConfiguration) {
		vehicle.setHonkAndFlashConfiguration(honkAndFlashConfiguration);
	}

	@Override
	DataChangedEvent getDataChangedEvent() {
		return DataChangedEvent.forService(Service.REMOTE_HONK_FLASH);
	}
}
