/*
 * Runs the refresh chosen by a pull-to-refresh gesture: a RefreshLevelEvent delivered on the main
 * thread sets refreshLevel and starts a level-1 or level-2 refresh. Both levels end by handing
 * dataSyncManager a sync request for the current vehicle and every Service. Level 2 first asks the
 * vehicle itself for a status update. The injected services and dataSyncManager must be set before
 * any event arrives: the services through init(), and dataSyncManager by the subclass.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh;

import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.event.PullToRefreshEvents.RefreshLevelEvent;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView.RefreshLevel;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.vehicle.service.VehicleStatusService;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullToRefreshManager {
    /**
     * Tag added to each sync request this class builds, for level 1 and level 2 alike.
     */
    public static final String DATA_SYNC_PULL_TO_REFRESH_LEVEL_1 = "DATA_SYNC_PULL_TO_REFRESH_LEVEL_1";

    /**
     * Last level received from an event; reset to NONE once a refresh has handed off its sync
     * request.
     */
    private RefreshLevel refreshLevel = RefreshLevel.NONE;

    @Inject
    VehicleStatusService vehicleStatusService;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * Not filled by Dagger; it has to be assigned before any refresh runs, which
     * PullToRefreshManager_ does before calling init().
     */
    DataSyncManager dataSyncManager;

    /**
     * Fills vehicleStatusService and debugLogManager from the backend component; refreshLevel2
     * needs both fields.
     */
    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    void refreshLevel1() {

        DataSyncRequest dataSyncRequest = getDataSynRequestLevel1();
        dataSyncManager.synchronizeData(dataSyncRequest);
        // Reset after the request is handed off, so getRefreshLevel reports NONE again. When the
        // subclass runs this off the main thread, the requested level stays visible until then.
        refreshLevel = RefreshLevel.NONE;
    }

    void refreshLevel2() {

        VehicleMetadata currentMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        // Without vehicle metadata there is no VIN, so the vehicle update is skipped but the data
        // sync below still runs.
        if (currentMetadata != null) {
            String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
            // The log entry is marked as success as soon as triggerUpdateFromVehicle returns
            // without throwing.
            debugLogManager.logNewAction("REFRESH_VEHICLE", LogObjectData.Interface.SERVER);
            vehicleStatusService.triggerUpdateFromVehicle(vin);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        }

        // Same request as level 1, so a level-2 refresh also re-syncs every service.
        DataSyncRequest dataSyncRequest = getDataSynRequestLevel1();
        dataSyncManager.synchronizeData(dataSyncRequest);
        refreshLevel = RefreshLevel.NONE;
    }

    /**
     * Called on the main thread by EventBus. The switch reaches refreshLevel1 or refreshLevel2
     * through virtual dispatch, so the PullToRefreshManager_ overrides move the work to a
     * background task. NONE and any other level are stored without starting anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLevelEvent refreshLevelEvent) {
        refreshLevel = refreshLevelEvent.getRefreshLevel();

        switch (refreshLevel) {
            case LEVEL_1:
                refreshLevel1();
                break;
            case LEVEL_2:
                refreshLevel2();
                break;
        }
    }

    /**
     * Reports the last requested level until a refresh has handed off its request or
     * resetRefreshLevel is called.
     */
    public RefreshLevel getRefreshLevel() {
        return refreshLevel;
    }

    public void resetRefreshLevel(){
        refreshLevel = RefreshLevel.NONE;
    }

    /**
     * Builds the request from the current vehicle's metadata and all values of Service, then tags
     * it.
     */
    private DataSyncRequest getDataSynRequestLevel1() {
        DataSyncRequest dataSyncRequest = DataSyncRequest.forVehicleAndServicesWithMetadata(dataSyncManager.getCurrentVehicle().getMetadata(), Service.values());
        dataSyncRequest.addTag(DATA_SYNC_PULL_TO_REFRESH_LEVEL_1);
        return dataSyncRequest;
    }
}
