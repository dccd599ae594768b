/*
 * Wraps a speed alert definition list in a DataUpdateRequest. updateDataOnVehicle replaces the
 * vehicle's speed alert definitions with it, and getDataChangedEvent returns an event naming the
 * remote speed alert service.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.oldapp.state.vehicle.Service;

public class SpeedAlertDefinitionsUpdateRequest extends DataUpdateRequest<SpeedAlertDefinitionList> {
	public SpeedAlertDefinitionsUpdateRequest(SpeedAlertDefinitionList data) {
		super(data);
	}

	@Override
	protected void updateDataOnVehicle(ModifiableVehicle vehicle, SpeedAlertDefinitionList data) {
		vehicle.setSpeedAlertDefinitions(data);
	}

	@Override
	DataChangedEvent getDataChangedEvent() {
		return DataChangedEvent.forService(Service.REMOTE_SPEED_ALERT);
	}
}
