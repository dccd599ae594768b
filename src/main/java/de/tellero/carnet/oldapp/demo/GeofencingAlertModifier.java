/*
 * Supplies geofencing alert responses to the offset-based collection base class: two six-element
 * offset arrays, plus the size of the alert list and index-based access to each alert's occurrence
 * timestamp.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingAlert;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingAlerts;

class GeofencingAlertModifier extends
		DateOffsetBasedCollectionModifier<GeofencingAlerts> {

	GeofencingAlertModifier() {
		super("bs_geofencing_v1_VW_DE_vehicles_", "_geofencingAlerts",
				GeofencingAlerts.class, new int[] { -4, -10, -23, -4, -10, -23 }, new int[] { 0, 0, 0, -1,
						-1, -1 });
	}

	@Override
	int getSize(GeofencingAlerts dataModel) {
		return dataModel.getAlerts().size();
	}

	@Override
	String getTimestamp(GeofencingAlerts dataModel, int index) {
		return getGeofencingAlert(dataModel, index).getOccurenceDateTime();
	}

	@Override
	void setTimestamp(GeofencingAlerts dataModel, int index, String timestamp) {
		getGeofencingAlert(dataModel, index).setOccurenceDateTime(timestamp);
	}

	private GeofencingAlert getGeofencingAlert(GeofencingAlerts dataModel,
			int index) {
		// The list element is cast to GeofencingAlert, so every entry in the list must be of that
		// type.
		return (GeofencingAlert) dataModel.getAlerts().get(index);
	}

}
