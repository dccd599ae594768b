/*
 * Reacts to silent push messages. While the app is in the background, it only forces a service
 * update. In the foreground, it syncs just the service named by the push type, for the current
 * vehicle, when the VINs match, and then posts a level-one pull-to-refresh event. A message for
 * another vehicle, or one arriving when there is no current vehicle, is only logged.
 */
package de.tellero.carnet.oldapp.push;

import de.tellero.carnet.oldapp.base.AppLifecycleManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.event.PullToRefreshEvents;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;

public class SilentPushManager {

	/**
	 * Both collaborators must be set before handleMessage is called; the subclass sets them in
	 * init_.
	 */
	AppLifecycleManager appLifecycleManager;
	DataSyncManager dataSyncManager;

	void handleMessage(final SilentPushMessage message) {
		// The background path ignores both the message's VIN and its type.
		if (appLifecycleManager.isAppInBackground()) {
			dataSyncManager.forceServiceUpdate();
		} else {
			Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
			if (currentVehicle != null) {
				// A message whose VIN is null never matches, so it is logged as being for a
				// different vehicle.
				if (message.isSameVin(currentVehicle.getMetadata().getVin())) {
					triggerServiceUpdate(currentVehicle, message.getSilentPushType());
					// a legacy car's data come from the legacy back end, as the main screen's pull refreshes them
					EventBus.getDefault().post(new PullToRefreshEvents.RefreshLevelEvent(PullToRefreshContainerView.RefreshLevel.LEVEL_1));
				} else {
					L.d("Silent push for different vehicle: %s - current vehicle: %s", message.getVin(), currentVehicle.getMetadata().getVin());
				}
			} else {
				L.d("Current vehicle is null. Ignore silent push.");
			}
		}
	}

	/**
	 * Each status and settings pair maps to one service, and the sync is logged under the PUSH
	 * interface. For example, timerprogramming_v1_settingschanged syncs REMOTE_DEPARTURE_TIMER.
	 * rbatterycharge_v1_socChanged, the two heating settings types and unsupported all fall to
	 * default and are only logged.
	 */
	private void triggerServiceUpdate(Vehicle currentVehicle, SilentPushMessage.SilentPushType pushType) {
		switch (pushType) {
			case rbatterycharge_v1_statusdatachanged:
			case rbatterycharge_v1_settingschanged:
				dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(), Service.REMOTE_BATTERY_CHARGING),
						LogObjectData.Interface.PUSH);
				break;
			case timerprogramming_v1_statusdatachanged:
			case timerprogramming_v1_settingschanged:
				dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(), Service.REMOTE_DEPARTURE_TIMER),
						LogObjectData.Interface.PUSH);
				break;
  			case rheating_v1_climastatus_changed:
			case rheating_v1_timerstatus_changed:
				dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(), Service.REMOTE_AUX_HEATING),
						LogObjectData.Interface.PUSH);
				break;
			case rclima_v1_statusdatachanged:
			case rclima_v1_settingschanged:
				dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(), Service.REMOTE_PRETRIP_CLIMATISATION),
						LogObjectData.Interface.PUSH);
				break;
			default:
				L.i("Ignore silent push type: %s", pushType);
		}
	}
}
