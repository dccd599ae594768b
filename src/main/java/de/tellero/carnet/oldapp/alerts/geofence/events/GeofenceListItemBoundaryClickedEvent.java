/*
 * Immutable event holding the DBBoundaryData reference passed to its constructor. A null is stored
 * as given and returned unchanged by the getter.
 */
package de.tellero.carnet.oldapp.alerts.geofence.events;

import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;

public class GeofenceListItemBoundaryClickedEvent {

    private final DBBoundaryData geofenceDefinition;

    public GeofenceListItemBoundaryClickedEvent(DBBoundaryData geofenceDefinition){

        this.geofenceDefinition = geofenceDefinition;
    }

    public DBBoundaryData getGeofenceDefinition(){
        return geofenceDefinition;
    }
}
