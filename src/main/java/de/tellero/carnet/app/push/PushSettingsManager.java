/*
 * Holds the user's pending push-notification changes and sends them to the backend.
 * savePushSettings applies changed service flags and the departure reminder to the current
 * vehicle's settings, keeps them as the modified settings and raises the syncing flag, then calls
 * savePushSettingsAsync. That method saves subscriptions, saves the departure-timer reminder
 * settings and requests a push-settings sync. While a save runs, getCurrentPushSettings returns
 * the modified settings; the finally block clears them and the flag whether or not the save
 * succeeds.
 */
package de.tellero.carnet.app.push;

import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.electric.timer.model.DepartureTimerPushSettings;
import de.tellero.carnet.app.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.push.model.PushSettings;
import de.tellero.carnet.app.push.model.Subscription;
import de.tellero.carnet.app.push.model.Subscriptions;
import de.tellero.carnet.app.push.service.PushSubscriptionsService;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PushSettingsManager {

    /**
     * Not injected: this field and pushRegistrationManager must be assigned before init runs, as
     * the factory subclass does.
     */
    DataSyncManager dataSyncManager;

    PushRegistrationManager pushRegistrationManager;

    @SuppressWarnings("CdiInjectionPointsInspection")
    @Inject
    DebugLogManager debugLogManager;

    @Inject
    PushSubscriptionsService pushSubscriptionsService;

    @Inject
    DepartureTimerService departureTimerService;

    /**
     * Volatile because the save can finish on a background thread while these are read from
     * another thread.
     */
    private volatile boolean isSyncing;
    private volatile PushSettings modifiedPushSettings;

    void init() {
        // Fills the three @Inject fields; a save before this call finds them null.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    public PushSettings getCurrentPushSettings() {
        return modifiedPushSettings != null
                ? modifiedPushSettings
                : dataSyncManager.getCurrentVehicle().getPushSettings();
    }


    public boolean isPushSettingsSyncing() {
        return isSyncing;
    }

    public void savePushSettings(Map<Subscription.Service, Boolean> changedSubscriptions,
                                 int pushNotificationReminderTime) {
        isSyncing = true;
        // Changes the object returned by getPushSettings; e.g. one entry mapping a service to
        // false, with reminder 30, marks that service's tasks inactive and sets the reminder to
        // 30.
        modifiedPushSettings = dataSyncManager.getCurrentVehicle().getPushSettings();
        for (Map.Entry<Subscription.Service, Boolean> changedSubscription :
            changedSubscriptions.entrySet()) {
            modifiedPushSettings.setTasksOfServiceNotificationActive(changedSubscription.getKey(),
                changedSubscription.getValue().booleanValue());
        }
        modifiedPushSettings.setDepartureTimerReminder(pushNotificationReminderTime);

        savePushSettingsAsync(modifiedPushSettings);
    }

    void savePushSettingsAsync(PushSettings pushSettings) {
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        try {
            // Subscriptions are saved first; an exception here skips the timer save and the sync,
            // while finally still resets the state.
            saveSubscriptions(pushSettings.getListOfModifiedSubscriptions());
            saveDepartureTimerPushSettings(pushSettings, vehicleMetadata.getVin());

            modifiedPushSettings = null;

            dataSyncManager.synchronizeData(
                DataSyncRequest.forVehicleAndServices(vehicleMetadata, Service.PUSH_SETTINGS));
        } finally {
            modifiedPushSettings = null;
            isSyncing = false;
        }
    }



    private void saveSubscriptions(List<Subscription> changedSubscriptions) {
        // An empty list sends no request and writes no log entry.
        if (changedSubscriptions.isEmpty()) return;
        debugLogManager.logNewAction(
            "REQUEST_SAVE_PUSH_SUBSCRIPTIONS", LogObjectData.Interface.SERVER);

        pushSubscriptionsService.saveSubscriptions(
            new Subscriptions(changedSubscriptions));

        // Reached only if the service call returns normally, so a failure leaves the logged action
        // without a success status.
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
    }

    private void saveDepartureTimerPushSettings(PushSettings pushSettings, String vin) {
        DepartureTimerPushSettings departureTimerPushSettings =
            pushSettings.getDepartureTimerReminderPushSettings();

        // Both checks must pass: unchanged reminder settings, or inactive timer-programming
        // notifications, send nothing.
        if (!departureTimerPushSettings.isDirty()) return;
        if (!pushSettings.isTimerProgrammingNotificationActive()) return;

        debugLogManager.logNewAction(
            "REQUEST_SAVE_PUSH_SUBSCRIPTIONS", LogObjectData.Interface.SERVER);

        departureTimerService.saveDepartureTimerPushSettings(vin, departureTimerPushSettings);

        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
    }

    public void registerPushService(){
        pushRegistrationManager.registerForPushNew();
    }
}
