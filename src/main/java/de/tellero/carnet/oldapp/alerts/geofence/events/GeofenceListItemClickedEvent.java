/*
 * Immutable event holding the GeofencingDefinition reference passed to its constructor. A null is
 * stored as given and returned unchanged by the getter.
 */
package de.tellero.carnet.oldapp.alerts.geofence.events;

import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;

public class GeofenceListItemClickedEvent {

    private final GeofencingDefinition geofenceDefinition;

    public GeofenceListItemClickedEvent(GeofencingDefinition geofenceDefinition){

        this.geofenceDefinition = geofenceDefinition;
    }

    public GeofencingDefinition getGeofenceDefinition(){
        return geofenceDefinition;
    }


}
