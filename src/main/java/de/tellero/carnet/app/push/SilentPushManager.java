/*
 * Reacts to silent push messages by refreshing vehicle data. In the background it only forces a
 * general service update. In the foreground it needs a current vehicle whose vin matches the
 * message; triggerServiceUpdate then maps the push type to one service and synchronizes only that
 * service, tagged as push-originated. Messages for another vehicle, with no current vehicle, or of
 * an unmapped type are only logged.
 */
package de.tellero.carnet.app.push;

import de.tellero.carnet.app.base.AppLifecycleManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.utils.L;

public class SilentPushManager {

	AppLifecycleManager appLifecycleManager;

	DataSyncManager dataSyncManager;

	public void handleMessage(SilentPushMessage silentPushMessage) {
		// This branch ignores the message's vin and type.
		if (appLifecycleManager.isAppInBackground()) {
			// App is in background: only force a service update
			dataSyncManager.forceServiceUpdate();
		} else {
			Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
			if (currentVehicle != null) {
				if (silentPushMessage.isSameVin(currentVehicle.getMetadata()
						.getVin())) {
					triggerServiceUpdate(currentVehicle,
							silentPushMessage.getSilentPushType());
				} else {
					L.d(
							"Silent push for different vehicle: %s - current vehicle: %s",
							silentPushMessage.getVin(),
							currentVehicle.getMetadata().getVin());
				}
			} else {
				L.d("Current vehicle is null. Ignore silent push.");
			}
		}
	}

	void triggerServiceUpdate(Vehicle currentVehicle,
			SilentPushMessage.SilentPushType pushType) {
		// Each settings/status pair maps to one service; the other four constants, including
		// unsupported, reach default. E.g. rclima_v1_settingschanged syncs
		// REMOTE_PRETRIP_CLIMATISATION, while rheating_v1_climasettings_changed is only logged.
		switch (pushType) {

		case rheating_v1_climastatus_changed:
		case rheating_v1_timerstatus_changed:
			dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(), Service.REMOTE_AUX_HEATING), LogObjectData.Interface.PUSH);
			break;

		case rbatterycharge_v1_statusdatachanged:
		case rbatterycharge_v1_settingschanged:
			dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(), Service.REMOTE_BATTERY_CHARGING), LogObjectData.Interface.PUSH);
			break;

		case rclima_v1_statusdatachanged:
		case rclima_v1_settingschanged:
			dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(), Service.REMOTE_PRETRIP_CLIMATISATION), LogObjectData.Interface.PUSH);
			break;

		case timerprogramming_v1_statusdatachanged:
		case timerprogramming_v1_settingschanged:
			dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(), Service.REMOTE_DEPARTURE_TIMER), LogObjectData.Interface.PUSH);
			break;

		default:
			L.i("Ignore silent push type: %s", pushType);
			break;
		}
	}
}
