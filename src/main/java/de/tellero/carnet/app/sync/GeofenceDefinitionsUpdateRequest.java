/*
 * Binds a GeofencingDefinitionList payload to the vehicle store: the override replaces the stored
 * geofence definitions, and the change event names the geofence alert service.
 */
package de.tellero.carnet.app.sync;

import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.app.state.vehicle.Service;

public class GeofenceDefinitionsUpdateRequest extends DataUpdateRequest<GeofencingDefinitionList> {

    public GeofenceDefinitionsUpdateRequest(GeofencingDefinitionList data) {
        super(data);
    }

    @Override
    protected void updateDataOnVehicle(ModifiableVehicle vehicle, GeofencingDefinitionList data) {
        // Stores the list as given; getGeofenceAlertDefinitions later returns clones of it, or an
        // empty list while nothing has been set.
        vehicle.setGeofenceAlertDefinitions(data);
    }

    @Override
    DataChangedEvent getDataChangedEvent() {
        return DataChangedEvent.forService(Service.GEOFENCE_ALERT);
    }
}
