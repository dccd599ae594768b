/*
 * Wraps a geofencing definition list in a DataUpdateRequest. updateDataOnVehicle replaces the
 * vehicle's geofence alert definitions with the given list, and getDataChangedEvent returns an
 * event naming the geofence alert service.
 */
package de.tellero.carnet.oldapp.sync;

import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.oldapp.state.vehicle.Service;

public class GeofenceDefinitionsUpdateRequest extends DataUpdateRequest<GeofencingDefinitionList> {
	public GeofenceDefinitionsUpdateRequest(GeofencingDefinitionList data) {
		super(data);
	}

	@Override
	protected void updateDataOnVehicle(ModifiableVehicle vehicle, GeofencingDefinitionList data) {
		vehicle.setGeofenceAlertDefinitions(data);
	}

	@Override
	DataChangedEvent getDataChangedEvent() {
		return DataChangedEvent.forService(Service.GEOFENCE_ALERT);
	}
}
