/*
 * Runs pull-to-refresh requests that arrive on the event bus. A level event selects either a data
 * sync of all services for the current vehicle or, at level 2, a vehicle status update by VIN
 * followed by the same sync. init must run before any event arrives, because it fills the injected
 * logger and status service. The stored refresh level holds the level of the last event and is put
 * back to NONE once a refresh finishes.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh;

import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.event.PullToRefreshEvents;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui.PullToRefreshContainerView.RefreshLevel;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;
import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusService;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullToRefreshManager {

    /**
     * Tag added to every sync request this class builds, at either level, so that this sync can be
     * told apart from other syncs.
     */
    public static final String DATA_SYNC_PULL_TO_REFRESH_LEVEL_1 = "DATA_SYNC_PULL_TO_REFRESH_LEVEL_1";
    DataSyncManager dataSyncManager;
    @Inject
    DebugLogManager debugLogManager;
    @Inject
    VehicleStatusService vehicleStatusService;
    private RefreshLevel refreshLevel = RefreshLevel.NONE;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    void refreshLevel1() {
        final DataSyncRequest dataSynRequest = getDataSynRequestLevel1();
        dataSyncManager.synchronizeData(dataSynRequest);
        refreshLevel = RefreshLevel.NONE;
    }

    /**
     * Skips the vehicle update when the current vehicle has no metadata, since the VIN is read
     * from it, but still runs the level-1 sync.
     */
    void refreshLevel2() {
        final VehicleMetadata metadata = dataSyncManager.getCurrentVehicle().getMetadata();
        if (metadata != null) {
            final String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
            debugLogManager.logNewAction("REFRESH_VEHICLE", LogObjectData.Interface.SERVER);
            vehicleStatusService.triggerUpdateFromVehicle(vin);
            // The log entry is marked successful as soon as triggerUpdateFromVehicle returns.
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        }
        final DataSyncRequest dataSynRequest = getDataSynRequestLevel1();
        dataSyncManager.synchronizeData(dataSynRequest);
        refreshLevel = RefreshLevel.NONE;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PullToRefreshEvents.RefreshLevelEvent event) {
        refreshLevel = event.getRefreshLevel();
        // A level other than LEVEL_1 or LEVEL_2 is only stored, so getRefreshLevel reports it
        // until resetRefreshLevel runs or a later event arrives.
        switch (refreshLevel) {
            case LEVEL_1:
                refreshLevel1();
                break;
            case LEVEL_2:
                refreshLevel2();
                break;
        }
    }

    public RefreshLevel getRefreshLevel() {
        return refreshLevel;
    }

    public void resetRefreshLevel() {
        refreshLevel = RefreshLevel.NONE;
    }

    /**
     * Builds one request that covers every Service value for the current vehicle's metadata.
     */
    private DataSyncRequest getDataSynRequestLevel1() {
        final DataSyncRequest dataSyncRequest = DataSyncRequest.forVehicleAndServicesWithMetadata(
                dataSyncManager.getCurrentVehicle().getMetadata(), Service.values());
        dataSyncRequest.addTag(DATA_SYNC_PULL_TO_REFRESH_LEVEL_1);
        return dataSyncRequest;
    }
}
