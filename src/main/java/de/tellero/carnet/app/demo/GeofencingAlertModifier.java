/*
 * Gives the base class per-index read and write access to geofencing alert occurrence timestamps,
 * so it can rewrite the alert list. The constructor hands it the geofencing request-ID prefix, the
 * _geofencingAlerts suffix, the model class and two six-entry offset tables.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.alerts.geofence.model.GeofencingAlert;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingAlerts;

class GeofencingAlertModifier
        extends DateOffsetBasedCollectionModifier<GeofencingAlerts> {
    GeofencingAlertModifier() {
        super("bs_geofencing_v1_VW_DE_vehicles_", "_geofencingAlerts",
                GeofencingAlerts.class,
                new int[]{-4, -10, -23, -4, -10, -23}, new int[]{0, 0, 0, -1, -1, -1});
    }

    @Override
    int getSize(GeofencingAlerts collectionModel) {
        return collectionModel.getAlerts().size();
    }

    @Override
    String getTimestamp(GeofencingAlerts alerts, int index) {
        return getGeofencingAlert(alerts, index).getOccurenceDateTime();
    }

    @Override
    void setTimestamp(GeofencingAlerts alerts, int index, String timestamp) {
        getGeofencingAlert(alerts, index).setOccurenceDateTime(timestamp);
    }

    private GeofencingAlert getGeofencingAlert(GeofencingAlerts alerts, int index) {
        // Each element is cast to GeofencingAlert, so the list must hold only that type.
        return (GeofencingAlert) alerts.getAlerts().get(index);
    }
}
