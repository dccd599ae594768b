/*
 * Holds and saves the current vehicle's push notification settings. savePushSettings applies the
 * user's changes to the vehicle's settings object and keeps it in modifiedPushSettings, so
 * getCurrentPushSettings shows the edited values while a save is running. It also raises
 * isSyncing. savePushSettingsAsync then sends any changed subscriptions and the departure timer
 * reminder to the back end and requests a PUSH_SETTINGS sync. Both state fields are volatile so
 * that readers on other threads see the saving thread's writes.
 */
package de.tellero.carnet.oldapp.push;

import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimerPushSettings;
import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.push.model.PushSettings;
import de.tellero.carnet.oldapp.push.model.Subscription;
import de.tellero.carnet.oldapp.push.model.Subscriptions;
import de.tellero.carnet.oldapp.push.service.PushSubscriptionsService;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PushSettingsManager {

    @Inject
    PushSubscriptionsService pushSubscriptionsService;

    @Inject
    DepartureTimerService departureTimerService;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * This field is not injected by Dagger; it must be assigned before any other call, as the
     * subclass does in init_.
     */
    DataSyncManager dataSyncManager;

    private volatile PushSettings modifiedPushSettings;

    private volatile boolean isSyncing;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * During a save, this returns the edited settings so the screen shows the pending values.
     * Otherwise it returns the vehicle's stored settings.
     */
    public PushSettings getCurrentPushSettings() {
        if (modifiedPushSettings != null) {
            return modifiedPushSettings;
        } else {
            return dataSyncManager.getCurrentVehicle().getPushSettings();
        }
    }

    public boolean isPushSettingsSyncing() {
        return isSyncing;
    }

    /**
     * Each map entry switches one service's notifications on or off. For example, an entry with
     * value false turns that service's tasks off, while services absent from the map stay as they
     * are. The reminder time is set on every call. A current vehicle is required.
     */
    public void savePushSettings(Map<Subscription.Service, Boolean> changedSubscriptions, int pushNotificationReminderTime) {
        isSyncing = true;
        modifiedPushSettings = dataSyncManager.getCurrentVehicle().getPushSettings();
        for (Map.Entry<Subscription.Service, Boolean> changedSubscription : changedSubscriptions.entrySet()) {
            modifiedPushSettings.setTasksOfServiceNotificationActive(changedSubscription.getKey(), changedSubscription.getValue());
        }
        modifiedPushSettings.setDepartureTimerReminder(pushNotificationReminderTime);
        savePushSettingsAsync(modifiedPushSettings);
    }

    /**
     * The finally block clears both fields even when a service call throws, so isSyncing can't
     * stay true. The exception still propagates. modifiedPushSettings is cleared before
     * synchronizeData, so reads made during that sync fall back to the vehicle's data.
     */
    void savePushSettingsAsync(PushSettings pushSettings) {
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        try {
            saveSubscriptions(pushSettings.getListOfModifiedSubscriptions());
            saveDepartureTimerPushSettings(pushSettings, vehicleMetadata.getVin());
            modifiedPushSettings = null;
            dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(vehicleMetadata, Service.PUSH_SETTINGS));
        } finally {
            modifiedPushSettings = null;
            isSyncing = false;
        }
    }

    /**
     * An empty list sends no request and writes no log entry.
     */
    private void saveSubscriptions(List<Subscription> changedSubscriptions) {
        if (changedSubscriptions.isEmpty()) {
            return;
        }

        debugLogManager.logNewAction("REQUEST_SAVE_PUSH_SUBSCRIPTIONS", LogObjectData.Interface.SERVER);
        pushSubscriptionsService.saveSubscriptions(new Subscriptions(changedSubscriptions));
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
    }

    private void saveDepartureTimerPushSettings(PushSettings pushSettings, String vin) {
        DepartureTimerPushSettings departureTimerPushSettings = pushSettings.getDepartureTimerReminderPushSettings();
        // The reminder is sent only when it changed and timer programming notifications are
        // active; otherwise nothing goes to the server.
        if (departureTimerPushSettings.isDirty() && pushSettings.isTimerProgrammingNotificationActive()) {
            debugLogManager.logNewAction("REQUEST_SAVE_PUSH_SUBSCRIPTIONS", LogObjectData.Interface.SERVER);
            departureTimerService.saveDepartureTimerPushSettings(vin, departureTimerPushSettings);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        }
    }
}
